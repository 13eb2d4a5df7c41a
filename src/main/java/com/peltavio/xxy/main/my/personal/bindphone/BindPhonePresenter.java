/*
 * Runs the bind-phone screen's verification flow: it fetches a picture captcha token, checks the
 * typed captcha once it reaches four characters, requests an SMS code, and then submits the phone
 * number with that SMS code. The guidCode token passes between these steps: getPictureYZM sets it,
 * checkCode may replace it, sendSMSCode sends it and records the sent value in smsGuidCode, and
 * updatePhone submits that recorded value. Binding is only attempted after an SMS request has
 * succeeded, which isSendSMS tracks. In each of the four requests, a "403" status clears the
 * stored "userInfo" data and leads through a dialog to LoginActivity on a cleared task.
 */
package com.peltavio.xxy.main.my.personal.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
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

public class BindPhonePresenter extends BasePresenter {
    /**
     * Typed as BindPhoneActivity so the presenter can reach that screen's view fields directly;
     * the constructor casts to it, so passing any other Activity throws ClassCastException.
     */
    private BindPhoneActivity mContext;
    /**
     * Token from the server. getPictureYZM replaces it, and checkCode replaces it again when the
     * check succeeds. sendSMSCode sends the current value.
     */
    private String guidCode;
    /**
     * The guidCode the last SMS was sent for; updatePhone sends it.
     */
    private String smsGuidCode;
    /**
     * Set true only when sendSMSCode gets a "200" status, and nothing shown here resets it; the
     * bind button refuses to call updatePhone while it is false.
     */
    private boolean isSendSMS = false;

    public BindPhonePresenter(Activity mContext) {
        super(mContext);
        this.mContext = (BindPhoneActivity) mContext;

    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void setOnListener() {
        mContext.ivBack.setOnClickListener(v -> {
            mContext.finish();
        });

        // Tapping the captcha image fetches a new token and image, so any earlier guidCode is
        // replaced.
        mContext.iv_picture_yzm.setOnClickListener(v -> {
            getPictureYZM();
        });
        mContext.et_yzm_picture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so checkCode fires each time the trimmed text becomes
                // exactly four characters: typing "ab12" calls it, a fifth character does not, and
                // deleting back to "ab1" and retyping a fourth calls it again.
                if (mContext.et_yzm_picture.getText().toString().trim().length() == 4) {
                    checkCode();
                }
            }
        });
        //获取短信验证码
        mContext.tv_get_yzm_sms.setOnClickListener(v -> {
            //校验手机号
            String phone = mContext.et_phone_number.getText().toString().trim();
            //校验图片验证码
            String yzm = mContext.et_yzm_picture.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty phone, bad phone format,
            // then empty captcha. The captcha is only checked for non-empty here, not against
            // checkCode's result.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.toastCenter(mContext, "手机号不能为空");
                return;
            }
            if (!Utils.isPhone(phone)) {
                ToastUtil.toastCenter(mContext, "手机号格式不正确");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.toastCenter(mContext, "图形验证码不能为空");
                return;
            }
            // Passes the field's value at click time, which is either the token from checkCode or,
            // if no check has succeeded, the one from getPictureYZM.
            sendSMSCode(guidCode);
        });
        //确认绑定
        mContext.btnBind.setOnClickListener(v -> {
            //校验手机号
            String phone = mContext.et_phone_number.getText().toString().trim();
            //校验图片验证码
            String yzm = mContext.et_yzm_picture.getText().toString().trim();
            //校验短信验证码
            String yzmSMS = mContext.et_yzm_sms.getText().toString().trim();
            // Same checks as the SMS button plus a non-empty SMS code; each check shows its own
            // toast and stops the click.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.toastCenter(mContext, "手机号不能为空");
                return;
            }
            if (!Utils.isPhone(phone)) {
                ToastUtil.toastCenter(mContext, "手机号格式不正确");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.toastCenter(mContext, "图形验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(yzmSMS)) {
                ToastUtil.toastCenter(mContext, "短信验证码不能为空");
                return;
            }
            // Entering an SMS code by hand is not enough; at least one sendSMSCode call must have
            // returned "200" first.
            if (isSendSMS) {
                updatePhone();
            } else {
                ToastUtil.toastCenter(mContext, "请先获取短信验证码");
            }
        });

    }

    // 图形验证码
    public void getPictureYZM() {
        // The loading dialog is dismissed in both onSuccess and onFailure, so it closes whatever
        // the outcome.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getVerifyCode(loginBean.getUserID(), loginBean.getSid())
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        if (baseLoginBean.getStatus().equals("200")) {
                            // The new token goes into guidCode before the image URL is built from
                            // it, so the image shown and the stored token match; Glide loads that
                            // image into the captcha view.
                            guidCode = baseLoginBean.getGuidCode();
                            String url_yzm = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                            Glide.with(mContext).load(url_yzm).into(mContext.iv_picture_yzm);
                        } else if (baseLoginBean.getStatus().equals("403")) {
                            // Clears the saved "userInfo" data, then the dialog's OK button opens
                            // LoginActivity with NEW_TASK and CLEAR_TASK, which removes this
                            // screen and the rest of the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                        // Reached for every status, including codes other than "200" and "403",
                        // which get no message.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e(TAG, throwable.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 判断图形验证码是否正确
     */
    public void checkCode() {
        String phone = mContext.et_phone_number.getText().toString().trim();
        String yzm = mContext.et_yzm_picture.getText().toString().trim();
        // Sends the user's id and sid, the phone as userName, the typed captcha as VerifyCode, and
        // the guidCode the captcha image was created for.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("userName", phone);
        map.put("VerifyCode", yzm);
        map.put("guidCode", guidCode);
        UserReq.getInstance().getService(UserService.class)
                .checkCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // data is turned into a JSON string, parsed, and read as a JsonObject
                            // before Gson maps it to BindBean, so data must serialize to a JSON
                            // object or getAsJsonObject throws.
                            String jsonData = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(jsonData);
                            JsonObject jsonObj = element.getAsJsonObject();
                            Gson gsonObj = new Gson();
                            BindBean bindBean = gsonObj.fromJson(jsonObj, BindBean.class);
                            // If the mapping gives null, the guidCode from getPictureYZM is kept.
                            if (bindBean != null) {
                                guidCode = bindBean.getGuidCode();
                            }
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // On any other status a new captcha is fetched (with a new guidCode),
                            // and the server's data is shown; concatenating with "" shows "null"
                            // when data is null.
                            getPictureYZM();
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    // Network failures are ignored here: no message, no new captcha, and guidCode
                    // stays as it was.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }));
    }

    /**
     * 获取短信验证码接口
     */
    public void sendSMSCode(String guidCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("guidCode", guidCode);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .sendUpdateSMS(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            isSendSMS = true;
                            // Records the token this SMS was actually sent with, even if the field
                            // changed while the request was in flight; updatePhone later submits
                            // it.
                            smsGuidCode = guidCode;
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                            // 60 * 1000 = 60000 ms, a 60-second wait before another SMS can be
                            // requested.
                            downTime(60 * 1000);
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logcat.e(TAG, throwable.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }


    /**
     * 绑定手机号
     */
    public void updatePhone() {
        String phone = mContext.et_phone_number.getText().toString().trim();
        String yzmSMS = mContext.et_yzm_sms.getText().toString().trim();
        // The body carries smsGuidCode rather than guidCode, plus userID, the phone as userName,
        // and the SMS code; no sid is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("guidCode", smsGuidCode);
        map.put("userID", loginBean.getUserID());
        map.put("userName", phone);
        map.put("SMSCode", yzmSMS);
        UserReq.getInstance().getService(UserService.class)
                .updatePhone(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                            Intent intent = new Intent();
                            // phone was read when updatePhone started, so the result carries that
                            // number even if the field is edited before the reply arrives.
                            intent.putExtra("phoneNumber", phone);
                            // Result code 2 with the "phoneNumber" extra is how the calling screen
                            // learns the new number; finish() then closes this screen.
                            mContext.setResult(2, intent);
                            mContext.finish();
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // No loading dialog is shown for this request, so a failure only logs.
                        Logcat.e(TAG, throwable.getMessage() + "");
                    }
                }));

    }

    //倒计时
    protected void downTime(long mCountdownTime) {
        TextView tv = mContext.tv_get_yzm_sms;
        // Ticks every 1000 ms until the countdown ends. Each tick shows whole seconds left by
        // integer division, for example 59400 / 1000 = 59 gives "59s重新获取".
        CountDownTimer timer = new CountDownTimer(mCountdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The text view stays disabled while counting, so it cannot start another SMS
                // request until onFinish.
                tv.setEnabled(false);
                String time = millisUntilFinished / 1000 + "s重新获取";
                tv.setText(time);
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                // Restores the normal R.string.get_yzm label and re-enables the view for a new
                // request.
                tv.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        };
        // The timer is held only in a local variable; each successful send starts its own timer.
        timer.start();
    }
}
