/*
 * Drives the phone-number registration screen: it wires the views of RegisterActivity and runs a
 * chain of server calls that share state through fields. Typing a full phone number calls
 * checkUserName, which sets userName and isExistence. The picture code (guidCode from
 * getVerifyCode) must be checked by checkVerifyCode before getVerifySMS sends the SMS and starts a
 * 60 second countdown. The register button validates the form, then userRegister sends userName,
 * the SMS guid, the password through MD5Utils and the SMS code. On success it returns the phone
 * number to the calling screen.
 */
package com.peltavio.xxy.login.register;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginPresenter;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks from every request run on the thread chosen by UserReq.applySchedulers, and they
 * update the fields below, which the click handlers read later.
 */
public class RegisterPresenter extends BasePresenter implements RegisterContract.Presenter {
    /**
     * Cast in the constructor, so constructing this presenter with any other Activity throws
     * ClassCastException.
     */
    private RegisterActivity mContext;

    /**
     * Current visibility of the first password field; it starts hidden and each tap on iv_pwd_show
     * flips it.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwdRe = false;
    private String userName = "";//手机号
    /**
     * True once checkUserName gets a status other than 200 or 202; register and checkVerifyCode
     * both refuse to go on while it is set.
     */
    private boolean isExistence = false;
    /**
     * Agreement checkbox state, shared by the icon and the hint row so both stay in step.
     */
    private boolean iv_agree = false;
    /**
     * Only one countdown runs at a time; downTime cancels the old one and onStop cancels the
     * current one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Guid of the picture code on screen; it is replaced whenever getVerifyCode succeeds.
     */
    private String guidCode;
    private String smsGuidCode;//the guidCode the last SMS was sent for
    /**
     * Raw password kept between register and userRegister; it is only transformed when the request
     * map is built.
     */
    private String passWord;
    private String SMSCode;


    /**
     * Context must be a RegisterActivity, because every view is reached through its public fields.
     */
    public RegisterPresenter(Activity context) {
        super(context);
        this.mContext = (RegisterActivity) context;

    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        //监听输入状态
        mContext.et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //有内容时显示清除按钮，输入完整手机号后检查是否已注册
                String s = mContext.et_account.getText().toString().trim();
                // The clear button shows only while the trimmed text is non-empty, so clearing the
                // field also hides it again through this watcher.
                if (TextUtils.isEmpty(s)) {
                    mContext.iv_clear.setVisibility(View.GONE);
                } else {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                }
                // Only an 11 character number that also passes Utils.isPhone fires a request, and
                // each such edit fires a new one. For example, deleting the last digit and typing
                // it again runs checkUserName twice for the same number.
                if (s.length() == 11 && Utils.isPhone(s)) {
                    checkUserName(s);
                }

            }
        });
        mContext.et_pwd_yzm_picture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mContext.et_pwd_yzm_picture.getText().toString().trim();
            }
        });


        //点击显示密码
        mContext.iv_pwd_show.setOnClickListener(view -> {
            if (!isShowPwd) {
                //显示密码
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(mContext.iv_pwd_show);
            } else {
                //隐藏密码
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(mContext.iv_pwd_show);
            }
            isShowPwd = !isShowPwd;
            //这段代码是为了设置光标位置，每次切换后光标都会跳到最前端不方便修改
            mContext.et_pwd.setSelection(mContext.et_pwd.getText().length());
        });
        mContext.iv_pwd_show_re.setOnClickListener(view -> {
            // Same toggle as the first password field, with its own flag so the two fields switch
            // independently.
            if (!isShowPwdRe) {
                //显示密码
                mContext.et_pwd_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(mContext.iv_pwd_show_re);
            } else {
                //隐藏密码
                mContext.et_pwd_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(mContext.iv_pwd_show_re);
            }
            isShowPwdRe = !isShowPwdRe;
            //这段代码是为了设置光标位置，每次切换后光标都会跳到最前端不方便修改
            mContext.et_pwd_re.setSelection(mContext.et_pwd_re.getText().length());
        });
        //刷新图形验证码
        mContext.iv_picture.setOnClickListener(view -> {
            getVerifyCode();
        });
        //获取验证码
        mContext.tv_get_yzm.setOnClickListener(view -> {
            checkVerifyCode();
        });
        //注册
        mContext.btn_register.setOnClickListener(view -> {
            register();
        });

        //选中和未选中
        mContext.iv_agree.setOnClickListener(view -> {
            // Flip first, then pick the icon from the new value. Unchecked to checked loads
            // icon_login_sel.
            iv_agree = !iv_agree;
            if (iv_agree) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_login_sel)).into(mContext.iv_agree);
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_login_nor)).into(mContext.iv_agree);
            }
        });
        // Tapping the hint text toggles the same flag as the icon itself.
        mContext.ll_agreement_hint.setOnClickListener(view -> {
            iv_agree = !iv_agree;
            if (iv_agree) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_login_sel)).into(mContext.iv_agree);
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_login_nor)).into(mContext.iv_agree);

            }
        });
        mContext.iv_clear.setOnClickListener(view -> {
            // Setting empty text runs the account watcher, which hides the clear button.
            mContext.et_account.setText("");
        });
        //用户协议
        mContext.use_agreement.setOnClickListener(view -> {
            Logcat.i(TAG, "用户协议");
            // WebActivity gets its page title and address as the "title" and "url" extras.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://app.example/ysxy/yingsi_yonghu.html");
            mContext.nextActivity(intent, false);
        });
        //隐私政策
        mContext.privacy_policy.setOnClickListener(view -> {
            Logcat.i(TAG, "隐私政策");
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://app.example/ysxy/yingsi.html");

            mContext.nextActivity(intent, false);
        });
    }

    private void register() {
        String user_phone = mContext.et_account.getText().toString().trim();
        String pwd = mContext.et_pwd.getText().toString().trim();
        String pwd_re = mContext.et_pwd_re.getText().toString().trim();
        String picture_yzm = mContext.et_pwd_yzm_picture.getText().toString().trim();
        String sms_yzm = mContext.et_pwd_yzm.getText().toString().trim();
        // Checks run in this order, and the first one that fails shows one dialog and stops. An
        // empty account therefore reports a bad phone number before any password error.
        if (!Utils.isPhone(user_phone)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "输入的手机号有误", null);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "输入密码不能为空", null);
            return;
        }
        if (!pwd.equals(pwd_re)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "两次输入密码不一致", null);
            return;
        }
        if (TextUtils.isEmpty(picture_yzm) || TextUtils.isEmpty(sms_yzm)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "验证码不能为空", null);
            return;
        }
        // Relies on the last checkUserName reply; if that request failed, the flag keeps its
        // earlier value.
        if (isExistence) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "该账号已经注册", null);
            return;
        }
        if (!iv_agree) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "请阅读并同意用户协议与隐私政策", null);
            return;
        }
        // Applied to the trimmed password, which must pass both Utils content checks and be 6 to
        // 20 characters long. A 5-character value fails even if the other checks pass, and so does
        // a 21-character one.
        if (!Utils.isContentDig(pwd) || !Utils.isContentLet(pwd) || pwd.length() < 6 || pwd.length() > 20) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "密码为6 - 20位,必须包含字母和数字！", null);
            return;
        }
        // Stored in fields because userRegister takes no arguments. The phone number sent is
        // userName from checkUserName, not the text read above.
        SMSCode = sms_yzm;
        passWord = pwd;
        userRegister();
    }

    /*
     * 倒计时函数
     * @param millisInFuture 倒计时总时长（毫秒）
     * */
    protected void downTime(long millisInFuture) {
        // Integer division truncates, so 59999 ms left shows "59s重新获取". The button stays disabled
        // until onFinish enables it and restores the label.
        TextView sendCode = mContext.tv_get_yzm;
        // Cancelling first stops two timers from writing to the same TextView when a second SMS is
        // sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setEnabled(false);
                String msg = millisUntilFinished / 1000 + "s重新获取";
                sendCode.setText(msg);
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        }.start();
    }

    @Override
    public void getVerifyCode() {
        // The picture is loaded from the verify-code address built from the new guid. On a non-200
        // status guidCode and the image stay as they were.
        UserReq.getInstance().getService(UserService.class).getVerifyCode()
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean bean) {
                if (bean.getStatus().equals("200")) {
                    guidCode = bean.getGuidCode();
                    String url = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                    Glide.with(mContext).load(url).into(mContext.iv_picture);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "" + e.getMessage());
            }
        }));
    }

    @Override
    public void checkVerifyCode() {
        // Only the account text is checked for emptiness here. The map still sends the userName
        // field, which stays "" until checkUserName gets a 200 or 202 reply.
        String code = mContext.et_pwd_yzm_picture.getText().toString().trim();
        if (TextUtils.isEmpty(mContext.et_account.getText().toString().trim())) {
            ToastUtil.toastCenter(mContext, "请先输入手机号");
            return;
        }
        if (isExistence) {
            ToastUtil.toastCenterOne(mContext, "该手机号已注册！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("VerifyCode", code);
        map.put("guidCode", guidCode);
        map.put("userName", userName);
        UserReq.getInstance().getService(UserService.class).checkVerifyCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean bean) {
                // 200 goes straight on to the SMS request. Both error branches show the server
                // message and load a fresh picture code, so the old guid is not reused. A network
                // failure only shows a toast and keeps the current picture.
                if (bean.getStatus().equals("200")) {
                    getVerifySMS();
                } else if (bean.getStatus().equals("201")) {
                    Logcat.i(TAG, "msg = " + bean.getMsg());
                    ToastUtil.toastCenter(mContext, "" + bean.getMsg());
                    getVerifyCode();
                } else {
                    Logcat.i(TAG, "msg = " + bean.getMsg());
                    ToastUtil.toastCenter(mContext, "图片" + bean.getMsg());
                    getVerifyCode();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "" + e.getMessage());
                ToastUtil.toastCenter(mContext, "获取验证码失败，请重试");
            }
        }));
    }

    @Override
    public void getVerifySMS() {
        Map<String, Object> map = new HashMap<>();
        // The SMS is tied to the picture code's guid, not to the phone number.
        map.put("guidCode", guidCode);
        UserReq.getInstance().getService(UserService.class).getVerifySMS(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean bean) {
                if (bean.getStatus().equals("200")) {
                    // Keeps the guid the SMS was sent for. A later getVerifyCode, for example
                    // after a failed register, replaces guidCode but not this copy.
                    smsGuidCode = guidCode;
                    ToastUtil.toastCenter(mContext, "短信验证码发送成功！");
                    // Starts the 60 second lock on the send button only after the server accepts
                    // the request.
                    downTime(60 * 1000);
                    Log.i(TAG, "" + bean.getData());
                } else {
                    // A rejected send also refreshes the picture code, so the user must enter a
                    // new one before retrying.
                    getVerifyCode();
                    Log.e(TAG, "status = " + bean.getStatus() + ",data = " + bean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "" + e.getMessage());
                ToastUtil.toastCenter(mContext, "短信验证码发送失败，请重试");
                getVerifyCode();
            }
        }));
    }

    @Override
    public void checkUserName(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        UserReq.getInstance().getService(UserService.class).checkUserName(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean bean) {
                // Both 200 and 202 accept the number as unregistered and store it as userName, and
                // 202 also shows the server's message. Any other status marks it as registered
                // without changing userName. A failed request changes nothing.
                if (bean.getStatus().equals("200")) {
                    userName = phone;
                    Logcat.i(TAG, "" + bean.getData());
                    isExistence = false;
                } else if (bean.getStatus().equals("202")) {
                    userName = phone;
                    isExistence = false;
                    Logcat.e(TAG, "" + bean.getStatus());
                    ToastUtil.toastCenter(mContext, bean.getData());
                } else {
                    isExistence = true;
                    ToastUtil.toastCenter(mContext, bean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        }));
    }

    @Override
    public void userRegister() {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        // Uses the SMS guid when one exists. For example, if the SMS went out under guid A and the
        // picture was later refreshed to B, A is sent. Before any SMS has been sent, the current
        // guidCode is used.
        map.put("guidCode", TextUtils.isEmpty(smsGuidCode) ? guidCode : smsGuidCode);
        map.put("passWord", MD5Utils.sendMD5PWD(passWord));
        map.put("SMSCode", SMSCode);
        // The loading dialog is dismissed in both the success and the failure callback, so it
        // never outlives the request.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).userRegister(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
            @Override
            public void onSuccess(BaseLoginBean loginBean) {
                // On success the phone number goes back to the calling screen under "phoneNumber"
                // with LoginPresenter.RESPONSE_CODE, and this screen closes. Any other status is
                // reported as a wrong code and the picture code is refreshed.
                if (loginBean.getStatus().equals("200")) {
                    ToastUtil.toastCenter(mContext, "" + loginBean.getData());
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", userName);
                    mContext.setResult(LoginPresenter.RESPONSE_CODE, intent);
                    mContext.finish();
                } else {
                    ToastUtil.toastCenter(mContext, "注册失败:验证码输入错误");
                    getVerifyCode();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtil.toastCenterOne(mContext, "注册失败 e =" + e.getMessage());
                Logcat.e(TAG, "" + e.getMessage());
                dialog.dismiss();
            }
        }));
    }
    @Override
    public void setAdapter() {

    }
    /**
     * Cancelling here stops pending ticks from updating the send button after the screen has
     * stopped.
     */
    public void onStop(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
