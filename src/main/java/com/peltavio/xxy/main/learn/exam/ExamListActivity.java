/*
 * Screen that lists exams: it binds a back button, a title, a search field with a clear icon, two
 * recycler views, an exam-code label and an empty-state layout, and hands the loading and list
 * setup to an ExamListPresenter. initData builds the presenter and has it set up its adapter and
 * then its listeners. onResume asks the presenter to run its request again, and onNewIntent
 * forwards a dialog extra to it.
 */
package com.peltavio.xxy.main.learn.exam;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ExamListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.rv_title)
    RecyclerView rv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_exam_code)
    TextView tv_exam_code;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    /**
     * Only initData assigns this field, and onResume and onNewIntent both dereference it, so
     * initData must run before either of them.
     */
    ExamListPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not only the first time the screen opens.
        mPresenter.initRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The string extra under the key "dialog" is passed through as is, so it is null when the
        // intent does not carry it.
        mPresenter.showDialogAdv(intent.getStringExtra("dialog"));
        intent.getStringExtra("type");
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        getWindow().getDecorView().setBackgroundResource(R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);

        // The presenter is built from mContext and then set up with its adapter first and its
        // listeners second.
        mPresenter = new ExamListPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

}
