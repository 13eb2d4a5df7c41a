/*
 * Screen that lists the user's completed exams. It sets a white status bar and window background
 * and shows the back arrow, then hands all list, click and network work to CompletedExamPresenter.
 */
package com.peltavio.xxy.main.learn.completedexam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 已考试卷: the exams whose results the user can see. A row opens the graded paper on the result
 * screen (type "6").
 */
public class CompletedExamActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    CompletedExamPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_completed_exam;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        getWindow().getDecorView().setBackgroundResource(R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);

        // setAdapter must run before setOnListener, which registers the item click on the adapter
        // that setAdapter creates, and initRequest comes last so that results land in that
        // adapter.
        mPresenter = new CompletedExamPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.initRequest();
    }
}
