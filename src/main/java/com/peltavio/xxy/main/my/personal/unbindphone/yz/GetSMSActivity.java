/*
 * Second step of removing the bound phone: sends an SMS for the guidCode in the BindBean passed as
 * "data", then submits the typed code. delTelephone sends the SMS code with the bind bean's user
 * name and guidCode. On success it clears the telephone in the passed user info and opens the
 * personal info screen with it. Status "403" clears stored user info and returns to login, and the
 * resend countdown is cancelled in onDestroy.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.yz;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.forget_pwd.account.AccountNoSmsActivity;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.personal.PersonalInfoActivity;
import com.peltavio.xxy.main.my.personal.bindphone.bean.BindBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码-解除绑定
 */
public class GetSMSActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;

    @BindView(R.id.tv_yzm_sms)
    TextView tv_yzm_sms;

    @BindView(R.id.tv_get_not_yzm)
    TextView tv_get_not_yzm;

    @BindView(R.id.btn_unbind)
    Button btn_unbind;

    /**
     * Running resend countdown; kept so it can be replaced by downTime and cancelled when the
     * activity is destroyed.
     */
    CountDownTimer countDownTimer;
    BindBean bindBean;
    private UserInfoBean userInfo;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, com.peltavio.xxy.R.color.color_white);
        tv_title.setText("解除绑定");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        // Both extras must be present: the click handlers below dereference bindBean and, on
        // success, userInfo.
        bindBean = (BindBean) getIntent().getSerializableExtra("data");
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");

        tv_yzm_sms.setOnClickListener(v -> {
            // Each tap sends an SMS for the same guidCode from the bind bean; the countdown
            // disables the link only after the server accepts.
            sendSMSCode(bindBean.getGuidCode());
        });

        tv_get_not_yzm.setOnClickListener(v -> {
            nextActivity(AccountNoSmsActivity.class,false);
        });

        btn_unbind.setOnClickListener(v -> {
            // On this screen the field named for the picture code holds the SMS code.
            String pwd_code_sms = et_pwd_yzm_picture.getText().toString().trim();
            if (TextUtils.isEmpty(pwd_code_sms)) {
                ToastUtil.toastCenter(mContext, "验证码不能为空！");
                return;
            }
            delTelephone(pwd_code_sms);
        });

    }

    @Override
    public int getLayId() {
        return R.layout.activity_security_sms_unbind;
    }


    /**
     * 发送短信验证码
     */
    public void sendSMSCode(String guidCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("guidCode", guidCode);
        params.put("isTrue", "1");
        // The loading dialog is dismissed in both the success and the failure callback.
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserService login = UserReq.getInstance().getService(UserService.class);
        login.sendUpdateSMS(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean loginBean) {
                if (loginBean.getStatus().equals("200")) {
                    ToastUtil.toastCenter(mContext, loginBean.getData() + "");
                    downTime(60000);
                } else if (loginBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, loginBean.getData() + "");
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, e.getMessage() + "");
                dialog.dismiss();
            }
        }));
    }

    /**
     * 验证短信验证码并解除绑定
     */
    public void delTelephone(String code_sms) {
        Map<String, Object> params = new HashMap<>();
        // userID and sid come from loginBean, which is inherited from BaseActivity.
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("SMSCode", code_sms);
        params.put("userName", bindBean.getUserName());
        params.put("guidCode", bindBean.getGuidCode());

        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserService login = UserReq.getInstance().getService(UserService.class);

        login.delTelephone(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                // The dialog is closed before the status is checked, so every branch leaves it
                // closed.
                dialog.dismiss();
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    //解绑成功，返回个人信息
                    ToastUtil.toastCenter(mContext, "已成功取消绑定的手机号！");
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    // The number is cleared locally so the personal info screen shows no bound
                    // phone without another request.
                    userInfo.setTelephone("");
                    intent.putExtra("personalInfo", userInfo);
                    nextActivity(intent,true);
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
                Logcat.e(TAG, e.getMessage() + "");
            }
        }));
    }


    /**
     * Cancels any earlier countdown first; with 60000 ms the link stays disabled for 60 one-second
     * ticks and shows the floored seconds left.
     */
    protected void downTime(long downTime) {
        TextView tv_send_code = tv_yzm_sms;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(downTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setEnabled(false);
                tv_send_code.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                tv_send_code.setEnabled(true);
                tv_send_code.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick updates the label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
