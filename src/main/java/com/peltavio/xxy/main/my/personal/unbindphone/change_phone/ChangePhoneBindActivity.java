/*
 * Runs the change-phone-number screen, where the user enters a new phone number, a picture captcha
 * and an SMS code. initData sets the title and the visible chrome, then creates a
 * ChangePhoneBindPresenter, wires its listeners, and loads the first captcha image. onDestroy
 * cancels the presenter's SMS countdown timer when one exists.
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

//绑定手机
public class ChangePhoneBindActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_Bottom;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_yzm_sms)
    TextView tv_yzm_sms;
    @BindView(R.id.btn_bind)
    TextView btn_bind;
    @BindView(R.id.et_pwd_sms_picture)
    EditText et_pwd_sms_picture;
    ChangePhoneBindPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_change_phone_bind;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this,true,R.color.color_white);
        tv_title.setText("更换手机号");
        iv_back.setVisibility(View.VISIBLE);
        view_Bottom.setVisibility(View.VISIBLE);

        mPresenter = new ChangePhoneBindPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // This runs after setOnListener. It fetches the captcha image and the guidCode that
        // checkCode sends later, so tapping for an SMS before it finishes sends a null guidCode.
        mPresenter.getPictureYZM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only once an SMS has been sent. Cancelling it keeps onTick and onFinish
        // from updating the button after the activity is destroyed.
        if(mPresenter.countDownTimer!=null){
            mPresenter.countDownTimer.cancel();
        }
    }
}
