/*
 * An Activity that shows the question bank using the shared eight-module layout. It shows the back
 * button and bottom view, sets the title and hides the top list. Then it hands rv_home to a
 * presenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 题库
 */
public class QuestionBankActivity extends BaseActivity {
    QuestionBankPresenter mPresenter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @Override
    public int getLayId() {
        return R.layout.activity_eight_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("题库");
        rv_top.setVisibility(View.GONE);

        // The order matters. setOnListener uses the adapter that setAdapter creates, and the
        // success path of appOneEight refreshes that same adapter.
        mPresenter=new QuestionBankPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.appOneEight();
    }
}
