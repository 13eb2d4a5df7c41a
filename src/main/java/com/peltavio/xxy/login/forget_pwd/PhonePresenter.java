/*
 * Runs a forgotten-password screen by writing text-watcher values from PhoneActivity's public
 * views into fields and driving a chain of network calls through UserReq. A picture captcha from
 * getVerifyCode sets guidCode; typing four captcha characters runs checkUserName, which on status
 * "201" calls checkVerifyCode, which on status "200" replaces guidCode and userPhoneNumber with
 * server values. getPhoneYzm validates and calls sendSMS, which on success records smsGuidCode and
 * starts a 60-second countdown. register validates the inputs and calls resetPwd, which sends the
 * SMS code and the hashed password under smsGuidCode, or under guidCode if no SMS has succeeded.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class PhonePresenter extends BasePresenter implements PhoneContract.Presenter{

    /**
     * The constructor casts its Activity argument to this type, so passing any other activity
     * throws ClassCastException.
     */
    PhoneActivity mContext;
    boolean isShowPwd = false;
    /**
     * Except for guidCode and title, these are set only by the text watchers and by
     * checkVerifyCode, and stay null until the matching field is first edited.
     */
    private String title,guidCode,userPhoneNumber,sMsCode,newPwd;
    /**
     * resetPwd prefers this value, because a later captcha refresh or check replaces guidCode.
     */
    private String smsGuidCode;//the guidCode the last SMS was sent for
    /**
     * Only one countdown at a time: downTime cancels any previous timer before creating a new one,
     * and onStop cancels the current one.
     */
    private CountDownTimer countDownTimer = null;


    public PhonePresenter(Activity context) {
        super(context);
        mContext = (PhoneActivity) context;
        // The intent may lack the "title" extra, and setAdapter then leaves the title view
        // unchanged.
        title = mContext.getIntent().getStringExtra("title");
    }

    @Override
    public void setAdapter() {
        if(title!=null){
            mContext.tv_title.setText(title);
        }
    }

    @Override
    public void setOnListener() {
        //返回按键
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        //获取短信验证码
        mContext.tv_get_yzm.setOnClickListener(view -> {
            getPhoneYzm();
        });
        // Keeps userPhoneNumber trimmed on every edit and shows the clear icon only while the
        // trimmed text is non-empty, so a number made only of spaces hides it.
        mContext.et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                userPhoneNumber = mContext.et_phone_number.getText().toString().trim();
                if (TextUtils.isEmpty(mContext.et_phone_number.getText().toString().trim())) {
                    mContext.iv_clear.setVisibility(View.GONE);
                } else {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        //短信验证码
        mContext.et_pwd_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                sMsCode = mContext.et_pwd_yzm.getText().toString().trim();
            }
        });
        mContext.et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                newPwd = mContext.et_pwd.getText().toString().trim();
            }
        });
        //清空
        mContext.iv_clear.setOnClickListener(view -> {
            // Clearing the text also fires the phone watcher, which sets userPhoneNumber to "" so
            // register and getPhoneYzm then reject it as empty.
            mContext.et_phone_number.setText("");
            mContext.iv_clear.setVisibility(View.GONE);
        });
        //验证码
        mContext.et_pwd_yzm_picture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = mContext.et_pwd_yzm_picture.getText().toString().trim();
                // The check fires only when the trimmed length becomes exactly 4; typing a fifth
                // character does not fire it, and deleting back to four fires it again.
                if(verifyCode.length() == 4){
                    // userPhoneNumber is passed as it stands, which is null if the phone field was
                    // never edited.
                    checkUserName(userPhoneNumber);
                }
            }
        });
        //切换密码显示
        mContext.iv_pwd_show.setOnClickListener(view -> {
            isShowPwd = !isShowPwd;
            if (isShowPwd) {
                //显示密码
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(mContext.iv_pwd_show);
            } else {
                //隐藏密码
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(mContext.iv_pwd_show);
            }
            // 把光标位置设置到最后
            mContext.et_pwd.setSelection(mContext.et_pwd.getText().length());
        });
        mContext.btn_register.setOnClickListener(view -> {
            register();
        });
        //切换验证码
        mContext.iv_picture.setOnClickListener(view -> {
            getVerifyCode();
        });
    }

    /**
     * Checks run in this order and the first failure shows a one-button dialog and returns;
     * resetPwd is reached only after all of them pass.
     */
    public void register() {
        if (TextUtils.isEmpty(userPhoneNumber)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "手机号不能为空！", null);
            return;
        }
        if (!Utils.isPhone(userPhoneNumber)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "手机号错误！", null);
            return;
        }
        if (TextUtils.isEmpty(sMsCode)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "短信验证码不能为空！", null);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "密码不能为空！", null);
            return;
        }
        // Length is checked inclusively: "abc12" (5 characters) fails, "abc123" (6) can pass, and
        // 21 characters fail, as does any value rejected by Utils.isContentDig or
        // Utils.isContentLet.
        if (!Utils.isContentDig(newPwd) || !Utils.isContentLet(newPwd) || newPwd.length() < 6 || newPwd.length() > 20) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "密码为6 - 20位,必须包含字母和数字！", null);
            return;
        }
        resetPwd();
    }
    //获取短信验证码
    public void getPhoneYzm() {
        if (TextUtils.isEmpty(userPhoneNumber)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "手机号不能为空", null);
            return;
        }
        if (!Utils.isPhone(userPhoneNumber)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "手机号错误", null);
            return;
        }
        // Only checks that the captcha field is non-empty, not that checkVerifyCode succeeded, so
        // sendSMS sends whatever guidCode is current.
        if (TextUtils.isEmpty(mContext.et_pwd_yzm_picture.getText().toString().trim())) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "图片验证码不能为空", null);
            return;
        }
        sendSMS();
    }
    /**
     * 短信倒计时
     *
     * @param mss 倒计时时长（毫秒）
     */
    protected void downTime(long mss) {
        final TextView sendCode = mContext.tv_get_yzm;
        // Without this cancel, two timers could write to the same button after a second successful
        // send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms and shows whole seconds by integer division, e.g.
        // millisUntilFinished 59500 gives "59s重新获取".
        countDownTimer = new CountDownTimer(mss, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled while ticking and is re-enabled only in onFinish.
                sendCode.setEnabled(false);
                String str = millisUntilFinished / 1000 + "s重新获取";
                sendCode.setText(str);
            }
            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        }.start();
    }

    /**
     * 获取手机验证码图片
     */
    @Override
    public void getVerifyCode() {
        UserReq.getInstance().getService(UserService.class)
                .get_retrieveVerifyCode()
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        // Only status "200" changes guidCode and the image; other statuses and
                        // network failures are ignored, leaving the previous captcha in place.
                        if (baseLoginBean.getStatus().equals("200")) {
                            guidCode = baseLoginBean.getGuidCode();
                            // The image URL is keyed by guidCode, so the shown picture belongs to
                            // the same guid later sent by checkVerifyCode and sendSMS.
                            String url = "https://verifycode.service.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                            Glide.with(mContext).load(url).into(mContext.iv_picture);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }
    /**
     * 校验手机号是否注册
     *
     * @param username
     */
    public void checkUserName(String username) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", username);

        UserReq.getInstance().getService(UserService.class)
                .checkUserName(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        // Status "200" shows a not-registered message and ends the chain; only
                        // "201" goes on to the captcha check; "202" and any other status show
                        // getData as a toast.
                        if (baseLoginBean.getStatus().equals("200")) {                                      // 未注册
                            ToastUtil.toastCenter(mContext, "该手机号未注册");
                        } else if (baseLoginBean.getStatus().equals("201")) {                               // 已注册
                            checkVerifyCode();
                        } else if (baseLoginBean.getStatus().equals("202")) {
                            Logcat.e(TAG, "" + baseLoginBean.getStatus());
                            ToastUtil.toastCenter(mContext, baseLoginBean.getData());
                        } else {
                            ToastUtil.toastCenter(mContext, baseLoginBean.getData());
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }
    /**
     * 校验图片验证码是否正确
     */
    @Override
    public void checkVerifyCode() {
        // Reads the captcha field directly instead of a cached field, so the value is whatever is
        // typed when the server reply arrives.
        String verifyCode = mContext.et_pwd_yzm_picture.getText().toString().trim();
        if (TextUtils.isEmpty(userPhoneNumber)) {
            ToastUtil.toastCenterOne(mContext, "手机号不能为空！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("VerifyCode", verifyCode);
        params.put("guidCode", guidCode);
        params.put("userName", userPhoneNumber);
        UserReq.getInstance().getService(UserService.class)
                .checkVerifyCode(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        if (baseLoginBean.getStatus().equals("200")) {                  //成功
                            // Both values are replaced by the server's, so sendSMS and resetPwd
                            // use the returned guid and user name; the next edit of the phone
                            // field overwrites userPhoneNumber again.
                            guidCode = baseLoginBean.getGuidCode();
                            userPhoneNumber = baseLoginBean.getUserName();
                        } else if (baseLoginBean.getStatus().equals("201")) {           //失败
                            Logcat.i(TAG, "msg = " + baseLoginBean.getMsg());
                            ToastUtil.toastCenter(mContext, "" + baseLoginBean.getMsg());
                            // A failed check fetches a fresh captcha, which replaces guidCode and
                            // the shown image.
                            getVerifyCode();
                        } else {
                            Logcat.i(TAG, "msg = " + baseLoginBean.getMsg());
                            ToastUtil.toastCenter(mContext, "图片" + baseLoginBean.getMsg());
                            getVerifyCode();
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }
    /**
     * 发送手机短信
     */
    @Override
    public void sendSMS() {
        // Only guidCode is sent here; the phone number is not part of this request.
        Map<String, Object> params = new HashMap<>();
        params.put("guidCode", guidCode);
        UserReq.getInstance().getService(UserService.class)
                .sendResetSMS(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        if (baseLoginBean.getStatus().equals("200")) {
                            // Stored and the countdown started only on status "200", while the
                            // toast with getData is shown for every reply.
                            smsGuidCode = guidCode;
                            downTime(60 * 1000);
                        }
                        ToastUtil.toastCenter(mContext, "" + baseLoginBean.getData());
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

    @Override
    public void resetPwd() {
        Map<String, Object> params = new HashMap<>();
        // Example: captcha checked (guid A), SMS sent (smsGuidCode A), captcha refreshed (guidCode
        // B): A is still sent, matching the SMS code.
        params.put("guidCode", TextUtils.isEmpty(smsGuidCode) ? guidCode : smsGuidCode);
        params.put("userName", userPhoneNumber);
        // The password is passed through MD5Utils.sendMD5PWD before it is sent.
        params.put("passWord", MD5Utils.sendMD5PWD(newPwd));
        params.put("SMSCode", sMsCode);
        // Shown before the request and dismissed in both onSuccess and onFailure, so it closes on
        // any outcome.
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .resetPwd(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        if (baseLoginBean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "密码修改成功！");
                            // Closing the activity on success returns the user to the previous
                            // screen.
                            mContext.finish();
                        } else {
                            ToastUtil.toastCenter(mContext, "" + baseLoginBean.getData());
                        }
                        loadingDialog.dismiss();
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

    /**
     * cancel does not run onFinish, so the send-code button keeps its last countdown text and
     * disabled state.
     */
    public void onStop(){
        if (countDownTimer!=null)
            countDownTimer.cancel();
    }
}
