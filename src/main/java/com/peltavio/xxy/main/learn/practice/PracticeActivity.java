/*
 * Daily practice screen: it supplies its layout and, in initData, sets a white light-mode status
 * bar and a white window background, shows the back button, and hands setup to PracticePresenter
 * by calling setAdapter, setOnListener and initRequest in that order.
 */
package com.peltavio.xxy.main.learn.practice;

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

/**
 * 日常练习
 */
public class PracticeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.rv_title)
    RecyclerView rv_title;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    @BindView(R.id.tv_exam_code)
    TextView tv_exam_code;

    PracticePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_exam_practice;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        // The decor view's background is also set, so the whole window behind the layout is white
        // and not only the status bar.
        getWindow().getDecorView().setBackgroundResource(R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);

        mPresenter = new PracticePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.initRequest();
    }
}
