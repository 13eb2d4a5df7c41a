/*
 * A static help screen for when a verification SMS cannot be received: initData styles the status
 * bar white, reveals the back arrow, sets the title text and makes the arrow close the screen,
 * while getLayId supplies the layout.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class AccountNoSmsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayId() {
        return R.layout.activity_account_no_sms;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("无法收到验证码");
        iv_back.setOnClickListener(v -> this.finish());
    }

}
