/*
 * Screen titled 选择题目 that shows an expandable list. initData styles the status bar and header,
 * then hands its bound views to QuestionBankDetailPresenter, which fills the list and handles its
 * clicks.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank.detail;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class QuestionBankDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.expand_lv)
    ExpandableListView expand_lv;

    QuestionBankDetailPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_platform_courseware;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("选择题目");
        // The presenter reads expand_lv and iv_back directly, so they must already be bound when
        // initData runs.
        mPresenter = new QuestionBankDetailPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }
}
