/*
 * Message detail screen: initData sets the status bar and header, then builds
 * MessageDetailPresenter and calls setAdapter, which fills the bound views from the message in the
 * launching intent, followed by setOnListener, which makes the back arrow finish the screen.
 */
package com.peltavio.xxy.main.my.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_notice_type)
    ImageView iv_notice_type;
    @BindView(R.id.tv_notice_type)
    TextView tv_notice_type;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_submit_user)
    TextView tv_submit_user;
    @BindView(R.id.ll_effective_time)
    LinearLayout ll_effective_time;
    @BindView(R.id.tv_effective_title)
    TextView tv_effective_title;
    @BindView(R.id.tv_effective_time)
    TextView tv_effective_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    MessageDetailPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        // 设置状态栏的模式和背景颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("消息详情");
        iv_back.setVisibility(View.VISIBLE);

        // The presenter reads the "data" extra in its constructor and finishes the activity when
        // it is missing; setAdapter then returns early, but setOnListener still runs and wires the
        // back arrow.
        mPresenter = new MessageDetailPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }
}
