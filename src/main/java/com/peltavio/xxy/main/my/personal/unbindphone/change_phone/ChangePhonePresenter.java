/*
 * Verifies the user's current phone before it is changed. The user passes a picture code, then an
 * SMS code, and a final server check opens the screen for binding a new number. The constructor
 * reads the user info, image URL and guidCode from the launching intent; setAdapter shows the
 * image and the masked number, and setOnListener wires the buttons. The SMS link calls
 * checkNumber, which calls sendSMSCode only when the server accepts the picture code; the next
 * button calls checkPhoneTrue. In each of the four request handlers, status "403" clears the
 * stored user info and sends the user to the login screen.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.change_phone;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.forget_pwd.account.AccountNoSmsActivity;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.personal.bindphone.bean.BindBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全验证
 */
public class ChangePhonePresenter extends BasePresenter {

    /**
     * Holds the running resend countdown so downTime can cancel it before starting a new one.
     */
    public CountDownTimer countDownTimer;
    private UserInfoBean userInfo;
    /**
     * Copied from the user info's telephone and left null when the intent carried no user info; it
     * is sent as userName and shown masked.
     */
    private String phoneNumber;
    private String url_yzm;
    /**
     * Identifies the picture code currently on screen; every successful getPictureYZM replaces it,
     * and checkNumber sends it with the typed code.
     */
    private String guidCode;
    /**
     * The guidCode the last SMS was sent for.
     */
    private String smsGuidCode;

    private ChangePhoneActivity mContext;
    /**
     * The activity must be a ChangePhoneActivity, since the cast would otherwise throw; all view
     * access goes through mContext.
     */
    public ChangePhonePresenter(Activity activity) {
        super(activity);
        this.mContext = (ChangePhoneActivity) activity;
        userInfo = (UserInfoBean) mContext.getIntent().getSerializableExtra("userInfo");
        url_yzm = mContext.getIntent().getStringExtra("url_yzm");
        guidCode = mContext.getIntent().getStringExtra("guidCode");
        if (userInfo != null) {
            phoneNumber = userInfo.getTelephone();
        }
    }

    @Override
    public void setAdapter() {
        if (!TextUtils.isEmpty(url_yzm)) {
            Glide.with(mContext).load(url_yzm).into(mContext.iv_picture);
        }
        // 隐藏手机号中间四位
        String mobile = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        // For an 11-digit number such as 13812345678 the masked text is 138****5678; substring(7)
        // needs at least seven characters or it throws.
        mContext.tv_number.setText(mobile);
        mContext.tv_number.setText("当前绑定手机号:" + mobile);

    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
        mContext.iv_picture.setOnClickListener(v -> {
            getPictureYZM();
        });
        // Only an empty picture code is rejected here; the SMS goes out after the server accepts
        // the code in checkNumber.
        mContext.tv_yzm_sms.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mContext.et_pwd_yzm_picture.getText().toString().trim())) {
                ToastUtil.toastCenter(mContext,"验证码不能为空！");
                return;
            }
            checkNumber();
        });
        mContext.tv_get_not_yzm.setOnClickListener(v -> {
            mContext.nextActivity(AccountNoSmsActivity.class,false);
        });
        // Both the picture code and the SMS code must be non-empty before the server check runs.
        mContext.btn_next.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mContext.et_pwd_yzm_picture.getText().toString().trim())) {
                ToastUtil.toastCenter(mContext,"验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mContext.et_pwd_sms_picture.getText().toString().trim())) {
                ToastUtil.toastCenter(mContext,"短信验证码不能为空");
                return;
            }
            checkPhoneTrue();
        });
    }
    /**
     * 获取图片验证码
     */
    public void getPictureYZM() {
        // The loading dialog is dismissed in both the success and the failure callback.
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserService login = UserReq.getInstance().getService(UserService.class);

        // userID and sid come from loginBean, which is inherited from BasePresenter.
        login.getVerifyCode(loginBean.getUserID(), loginBean.getSid())
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean baseLoginBean) {
                if (baseLoginBean.getStatus().equals("200")) {
                    // A new image gets a new guidCode, so the next checkNumber is checked against
                    // the picture now shown; the image URL is built from it.
                    guidCode = baseLoginBean.getGuidCode();
                    url_yzm = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                    Glide.with(mContext).load(url_yzm).into(mContext.iv_picture);
                } else if (baseLoginBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    // Any other status shows the server's data; the user can tap the picture to
                    // request another image.
                    ToastUtil.toastCenter(mContext, baseLoginBean.getData() + "");
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, e.getMessage() + "");
                dialog.dismiss();
            }
        }));
    }

    /**
     * 图片验证码校验
     */
    public void checkNumber() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("userName", phoneNumber);
        params.put("VerifyCode", mContext.et_pwd_yzm_picture.getText().toString().trim());
        params.put("guidCode", guidCode);
        // userName carries the current phone number, so the picture code is checked for this
        // account.
        params.put("isTrue", "1");

        UserService login = UserReq.getInstance().getService(UserService.class);

        login.checkCode(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    Logcat.i(TAG, checkVerifyCodeBean.getData() + "");
                    // The data is turned into JSON and parsed into a BindBean. The SMS is sent
                    // only when its success flag is true, so a "200" with success false does
                    // nothing visible.
                    String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    Gson son = new Gson();
                    BindBean bean = son.fromJson(jsonObject, BindBean.class);
                    if (bean!= null && bean.isSuccess()) {
                        //图片验证码校验成功
                        sendSMSCode(guidCode);
                    }
                } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                    // A rejected picture code shows the server's message and loads a fresh
                    // picture, which replaces guidCode.
                    getPictureYZM();
                }
            }
            // Network failures are logged and shown. This method opened no loading dialog, so there is
            // nothing to dismiss.
            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, e.getMessage() + "");
                ToastUtil.toastCenter(mContext, "网络异常，请重试");
            }
        }));
    }

    /**
     * 发送短信验证码
     */
    public void sendSMSCode(String guidCode) {
        // The guidCode parameter hides the field; the callback below uses this parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("guidCode", guidCode);
        params.put("isTrue", "1");
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserService login = UserReq.getInstance().getService(UserService.class);
        login.sendUpdateSMS(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean loginBean) {
                if (loginBean.getStatus().equals("200")) {
                    // Remembers which guidCode the SMS belongs to, so a later picture refresh that
                    // changes guidCode does not change the value checkPhoneTrue sends.
                    smsGuidCode = guidCode;
                    ToastUtil.toastCenter(mContext, loginBean.getData() + "");
                    // 60000 ms gives a 60-second wait before the link can be tapped again.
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
     * 开始验证
     */
    public void checkPhoneTrue() {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", phoneNumber);
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("SMSCode", mContext.et_pwd_sms_picture.getText().toString().trim());
        // Before any SMS was sent, smsGuidCode is empty and the picture's guidCode is used; after
        // one was sent, its guidCode wins even if the picture changed since.
        params.put("guidCode", TextUtils.isEmpty(smsGuidCode) ? guidCode : smsGuidCode);
        UserService login = UserReq.getInstance().getService(UserService.class);

        login.checkPhoneTrue(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {

                if (checkVerifyCodeBean.getStatus().equals("200")) {
                    //跳转换绑手机号
                    Intent intent = new Intent(mContext, ChangePhoneBindActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    // The user info read at start is passed on so the bind screen has the account
                    // details.
                    mContext.nextActivity(intent,false);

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
                // No loading dialog was opened for this request, so failure is only logged.
                Logcat.e(TAG, e.getMessage() + "");
            }
        }));
    }


    /**
     * Cancels any earlier countdown first, so two timers never write the same label.
     */
    protected void downTime(long downTime) {
        TextView tv_send_code = mContext.tv_yzm_sms;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(downTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setEnabled(false);
                // Integer division floors the seconds: with 59,500 ms left the label reads
                // "59s重新获取".
                tv_send_code.setText(millisUntilFinished / 1000 + "s重新获取");
            }

            @Override
            public void onFinish() {
                // When time runs out, the link is enabled again and its label is restored.
                tv_send_code.setEnabled(true);
                tv_send_code.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        }.start();
    }
}
