/*
 * Screen that requests an SMS code for the guidCode handed over by the previous screen, then
 * checks the code the user types before moving on. initData reads guidCode, userName and Telephone
 * from the launching Intent, fills the two result labels and wires the buttons. The send button
 * calls findSendSMS, and only its success starts a 60-second downTime countdown that locks that
 * button. The next button calls findCheckPhone only when the field is not empty, and a passed
 * check forwards the same three values plus the accepted code to AccountRePwdActivity. The single
 * countDownTimer field is shared by downTime and onDestroy, so one timer at most drives the button
 * and it stops with the activity.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountSmsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_account_result)
    TextView tv_account_result;
    @BindView(R.id.tv_phone_result)
    TextView tv_phone_result;
    @BindView(R.id.et_pwd_yzm)
    EditText et_pwd_yzm;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_no_sms)
    TextView tv_no_sms;
    @BindView(R.id.btn_next)
    TextView btn_next;
    /**
     * Filled from Intent extras in initData, then sent to the server and passed on unchanged; any
     * of them is null if the extra was absent.
     */
    private String userName, Telephone, guidCode;
    /**
     * The countdown that currently drives tv_get_yzm; it is replaced on each successful send and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayId() {
        return R.layout.activity_account_repwd2;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        Intent intent = getIntent();
        guidCode = intent.getStringExtra("guidCode");
        userName = intent.getStringExtra("userName");
        Telephone = intent.getStringExtra("Telephone");
        // An absent or empty value shows the placeholder "无" rather than a blank label.
        if (TextUtils.isEmpty(userName)) {
            tv_account_result.setText("无");
        } else {
            tv_account_result.setText(userName);
        }
        if (TextUtils.isEmpty(Telephone)) {
            tv_phone_result.setText("无");
        } else {
            // Telephone must be at least 7 characters, or substring throws. Characters 3 to 6
            // are masked, so "13812345678" shows as "138****5678".
            String replace = Telephone.substring(0, 3) + "****" + Telephone.substring(7);
            tv_phone_result.setText(replace);
        }
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());
        tv_no_sms.setOnClickListener(v -> nextActivity(AccountNoSmsActivity.class, false));
        tv_get_yzm.setOnClickListener(v -> findSendSMS());
        // The input is trimmed before the check, so whitespace-only input is rejected here as
        // empty.
        btn_next.setOnClickListener(v -> {
            String yzm = et_pwd_yzm.getText().toString().trim();
            if (TextUtils.isEmpty(yzm)) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "验证码不能为空", null);
            } else {
                findCheckPhone();
            }
        });
    }

    /**
     * Counts down on tv_get_yzm in one-second ticks, e.g. 60000 gives "60s重新获取" first; a tick at
     * 58999 ms shows 58 because integer division drops the fraction.
     */
    private void downTime(long millisInFuture) {
        final TextView sendCode = tv_get_yzm;
        // Cancelling first keeps an earlier timer from writing to the same button after a repeat
        // send.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setEnabled(false);
                String s = millisUntilFinished / 1000 + "s重新获取";
                sendCode.setText(s);
            }

            @Override
            public void onFinish() {
                // When the count ends the button is usable again and gets back its resource label.
                sendCode.setEnabled(true);
                sendCode.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        }.start();
    }

    /**
     * 发送短信
     */
    public void findSendSMS() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("guidCode", guidCode);
        // Only guidCode identifies the request; both result branches show the server's data text,
        // but only status "200" starts the countdown, so a refused send leaves the button free to
        // retry.
        UserReq.getInstance().getService(UserService.class).findSendSMS(parm)
               .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                   @Override
                   public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                       if (checkVerifyCodeBean.getStatus().equals("200")) {
                           ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                           downTime(60000);
                       } else {
                           ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                       }
                   }

                   @Override
                   public void onFailure(Throwable e) {
                       // A network or parsing failure is only logged; the user sees no message and
                       // no countdown starts.
                       Logcat.e(TAG, "" + e.getMessage());
                   }
               }));
    }

    /**
     * 根据guidCode  验证短信验证码正确性
     */
    public void findCheckPhone() {

        // The field is read again here; the same trimmed text goes out as both VerifyCode and
        // SMSCode.
        String yzm = et_pwd_yzm.getText().toString().trim();
        Map<String, Object> parm = new HashMap<>();
        parm.put("VerifyCode", yzm);
        parm.put("SMSCode", yzm);
        parm.put("userName", userName);
        parm.put("guidCode", guidCode);
        UserReq.getInstance().getService(UserService.class).findCheckPhone(parm)
               .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                   @Override
                   public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                       if (checkVerifyCodeBean.getStatus().equals("200")) {
                           Intent intent = new Intent(mContext, AccountRePwdActivity.class);
                           intent.putExtra("guidCode", guidCode);
                           intent.putExtra("userName", userName);
                           intent.putExtra("Telephone", Telephone);
                           intent.putExtra("SMSCode", yzm);
                           // The exact code the server accepted is passed on as SMSCode together
                           // with the identifiers from initData.
                           nextActivity(intent, false);
                       } else {
                           ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                       }
                   }

                   @Override
                   public void onFailure(Throwable e) {
                       Logcat.e(TAG, "" + e.getMessage());
                   }
               }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching views once the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
