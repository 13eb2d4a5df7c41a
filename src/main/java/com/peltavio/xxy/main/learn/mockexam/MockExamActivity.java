/*
 * Mock exam entry screen. After its views are bound, initData sets the title, shows the back arrow
 * and applies a white status bar. It then hands all behaviour to MockExamPresenter.
 */
package com.peltavio.xxy.main.learn.mockexam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MockExamActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_set)
    TextView tv_set;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    private MockExamPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_mock_exam;
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.mock_exam));
        ivBack.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        // setAdapter reads the saved paper config and labels the buttons. setOnListener then wires
        // the clicks, and analogChaper fetches and stores the subject list. The presenter needs
        // the bound views, so this runs after the title setup.
        mPresenter = new MockExamPresenter(MockExamActivity.this);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.analogChaper();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reading the saved config here refreshes the labels and summary when the screen is
        // reopened. The click handlers check the flag at click time, so they need no rewiring.
        mPresenter.getSelectedType();
    }
}
