/*
 * Shows the security verification screen and hands its click handling to a ChangePhonePresenter.
 * The presenter is created in initData after the title text, the back arrow and the bottom divider
 * are set up, and it gets the current context. When the screen is destroyed, the presenter's
 * countdown timer is cancelled if one exists.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.change_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 安全验证
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;
    @BindView(R.id.et_pwd_sms_picture)
    EditText et_pwd_sms_picture;
    @BindView(R.id.tv_yzm_sms)
    TextView tv_yzm_sms;
    @BindView(R.id.tv_get_not_yzm)
    TextView tv_get_not_yzm;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.btn_next)
    TextView btn_next;
    ChangePhonePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this,true,R.color.color_white);
        tv_title.setText("安全验证");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        // A new presenter is created on each initData call, and onDestroy relies on it through
        // mPresenter. The presenter is wired by setAdapter and then setOnListener, in that order.
        mPresenter = new ChangePhonePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a countdown has started, so the null check covers a screen
        // that never started one. Cancelling it stops tick callbacks from writing to this
        // activity's views after it is gone.
        if(mPresenter.countDownTimer!=null){
            mPresenter.countDownTimer.cancel();
        }
    }
}
