/*
 * Runs the login screen of LoginActivity. It attaches click, focus and text listeners to the
 * activity's views, and it tracks which of three modes is active: hospital account with password,
 * personal phone with password, or phone with an SMS code. It switches the hints, icons, tab
 * styles and input limits to match that mode. login() checks the fields for the active mode, then
 * either posts the credentials directly or takes the SMS chain: initCaptcha obtains guidCode,
 * sendSMS sends the code and starts a countdown, smsLogin posts the code, and getIsPwd fetches the
 * stored password. Both chains end in getUserInfo, which saves the user data and the account name
 * to shared preferences and opens MainActivity. The listeners share state through fields (currTab,
 * currAccount, isShow, isAgree, guidCode, the timer); setAdapter must run first, because login()
 * acts on no mode while currTab is still empty.
 */
package com.peltavio.xxy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.LoginContract;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.login.forget_pwd.ForgetPwdActivity;
import com.peltavio.xxy.login.register.RegisterActivity;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to a single LoginActivity; it reads and writes that activity's view fields
 * directly rather than going through a view interface.
 */
public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {
    /**
     * Preference key under which getUserInfo stores the user name of the last successful login;
     * setAdapter reads it back to prefill the account field.
     */
    private static final String REMEMBER_ACCOUNT = "remember_account";
    /**
     * Request code passed to nextActivity when the registration screen is opened.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESPONSE_CODE = 10;
    /**
     * Cast in the constructor, so passing any Activity other than LoginActivity fails with
     * ClassCastException at construction.
     */
    private LoginActivity mContext;
    private boolean isShow = false; // true: 明文  false: 密文
    /**
     * Consent checkbox state, toggled by both iv_agree and ll_agreement_hint; password login and
     * SMS login both stop with a dialog while it is false.
     */
    private boolean isAgree = false;
    /**
     * Holds one of the three label strings below, and every mode check compares against them by
     * equality; it is empty until setAdapter runs.
     */
    private String currTab = "";
    /**
     * Last trimmed account text seen by the account watcher; updateViewContent writes it back into
     * the field when the tab changes.
     */
    private String currAccount = "";
    /**
     * These labels double as mode identifiers for currTab, and login_yzm is also shown as the text
     * of the mode-switch link.
     */
    private String login_acc = "医院账号登录";
    private String login_phone = "个人手机号登录";
    private String login_yzm = "验证码登录";
    /**
     * Last remembered account name: loaded in setAdapter and replaced after getUserInfo succeeds.
     */
    public String rememberAccount = "";

    public LoginPresenter(Activity context) {
        super(context);
        // All later view access goes through this reference, so the presenter must not outlive the
        // activity's views.
        mContext = (LoginActivity) context;
    }

    @Override
    public void setAdapter() {
        // Starts in hospital-account mode, which allows up to 15 characters in the account field.
        currTab = login_acc;
        mContext.et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // The checkbox icon is drawn from isAgree, which is false for a new presenter, so the box
        // starts unticked.
        if (isAgree) {
            Glide.with(mContext).load(R.mipmap.icon_login_sel).into(mContext.iv_agree);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_login_nor).into(mContext.iv_agree);
        }
        // A missing or empty saved value leaves the account field blank instead of writing null
        // into it.
        rememberAccount = SPUtils.getInstance().getData(mContext, REMEMBER_ACCOUNT, String.class);
        if (!TextUtils.isEmpty(rememberAccount)) {
            mContext.et_account.setText(rememberAccount);
        } else {
            mContext.et_account.setText("");
        }
    }

    @Override
    public void setOnListener() {

        // Registration is opened for a result with REQUEST_CODE; onRegisterForResult takes the
        // returned phone number.
        mContext.tv_user_register.setOnClickListener((view) -> {
            Logcat.i(TAG, "新用户注册登录");
            Intent intent = new Intent(mContext, RegisterActivity.class);
            mContext.nextActivity(intent, REQUEST_CODE);
        });
        mContext.ll_account.setOnClickListener((view) -> {
            // Tapping the tab that is already selected does nothing, so the typed text and hints
            // are not reset.
            if (!TextUtils.equals(currTab, login_acc)) {
                currTab = login_acc;
                updateViewTitle(currTab);
                updateViewContent(currTab);
            }
        });
        // The phone tab also leaves SMS-code mode, because login_yzm is not equal to login_phone;
        // updateViewContent then restores the password layout.
        mContext.ll_phone.setOnClickListener((view) -> {
            if (!TextUtils.equals(currTab, login_phone)) {
                currTab = login_phone;
                updateViewTitle(currTab);
                updateViewContent(currTab);
            }
        });

        // 点击账号登录提示
        mContext.tv_login_hint_account.setOnClickListener((view) -> {
            // Explains what a hospital account is in an OK-only dialog that has no callback.
            SlipDialog.getInstance().exitOnlyOk(mContext, "是医院给医护人员开通的账号。（账号可能是手机号）", null);
        });
        // 点击手机号登录提示
        mContext.tv_login_hint_phone.setOnClickListener((view) -> {
            SlipDialog.getInstance().exitOnlyOk(mContext, "是用户自己的手机号，通过手机号绑定医院归属码，能关联到该医院名下。", null);
        });

        // 点击明文密文切换
        mContext.iv_pwd_show.setOnClickListener((view) -> {
            // The branch is chosen from the old value of isShow, and the flag is flipped only
            // afterwards, so the eye icon and the input type always change together.
            if (!isShow) {
                // 密文状态，点击切换成明文
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(mContext.iv_pwd_show);
            } else {
                // 明文状态，点击切换成密文
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(mContext.iv_pwd_show);
            }
            isShow = !isShow;
            // Moves the caret back to the end of the text after the input type changes.
            mContext.et_pwd.setSelection(mContext.et_pwd.getText().length());
        });

        // 登录
        mContext.btn_login.setOnClickListener((view) -> {
            login();
        });

        // 忘记密码点击操作
        mContext.tv_forget_pwd.setOnClickListener((view)-> {
            Logcat.i(TAG, "忘记密码");
            mContext.nextActivity(ForgetPwdActivity.class, false);
        });

        // 密码登录/验证码登录切换
        mContext.tv_yzm.setOnClickListener((view)-> {
            // The password field holds either a password or an SMS code depending on the mode, so
            // it is cleared on every switch to stop one being sent as the other.
            mContext.et_pwd.setText("");
            // The switch acts only between phone-password and SMS-code modes; in account mode
            // neither branch runs.
            if (currTab.equals(login_phone)) {
                // 当前手机号密码登录, 点击切换成验证码登录
                currTab = login_yzm;
                mContext.tv_forget_pwd.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(R.mipmap.icon_yzm).into(mContext.iv_pwd);
                mContext.iv_pwd_show.setVisibility(View.GONE);
                mContext.tv_get_yzm.setVisibility(View.VISIBLE);
                mContext.tv_yzm.setText("密码登录");
                mContext.et_account.setHint(mContext.getResources().getString(R.string.et_hint_login_account_phone));
                mContext.et_pwd.setHint(mContext.getResources().getString(R.string.et_hint_login_pwd_yzm));
                // In SMS mode the second field shows the code as plain text, and the eye toggle is
                // hidden.
                mContext.et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else if (login_yzm.equals(currTab)) {
                // 当前验证码登录, 切换回手机号密码登录
                currTab = login_phone;
                mContext.tv_forget_pwd.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.icon_phone_account_login).into(mContext.iv_account);
                Glide.with(mContext).load(R.mipmap.icon_pwd).into(mContext.iv_pwd);
                mContext.tv_yzm.setText(login_yzm);
                mContext.tv_yzm.setVisibility(View.VISIBLE);
                mContext.iv_pwd_show.setVisibility(View.VISIBLE);
                mContext.tv_get_yzm.setVisibility(View.GONE);
                mContext.tv_yzm.setText(login_yzm);
                mContext.et_account.setHint(mContext.getResources().getString(R.string.et_hint_login_account_phone));
                mContext.et_pwd.setHint(mContext.getResources().getString(R.string.input_pwd_hint));
                // Resets the visibility flag so that the masked input type set below and the
                // closed-eye icon agree.
                isShow = false;
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(mContext.iv_pwd_show);
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        // 获取验证码
        mContext.tv_get_yzm.setOnClickListener((view) -> {
            // Checks the phone format locally before any network call, so an invalid number never
            // reaches initCaptcha.
            if (!Utils.isPhone(mContext.et_account.getText().toString().trim())) {
                ToastUtil.toastCenter(mContext, "请输入正确的手机号");
                return;
            }
            // 调用后台接口
            initCaptcha();
        });

        // 勾选同意
        mContext.iv_agree.setOnClickListener((view)-> {
            // The checkbox and the agreement hint row toggle the same flag, so tapping either one
            // ticks or unticks the box.
            isAgree = !isAgree;
            if (isAgree) {
                Glide.with(mContext).load(R.mipmap.icon_login_sel).into(mContext.iv_agree);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_login_nor).into(mContext.iv_agree);
            }
        });
        // Same toggle as iv_agree, letting the whole hint row act as the checkbox.
        mContext.ll_agreement_hint.setOnClickListener((view)-> {
            isAgree = !isAgree;
            if (isAgree) {
                Glide.with(mContext).load(R.mipmap.icon_login_sel).into(mContext.iv_agree);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_login_nor).into(mContext.iv_agree);
            }
        });

        // 用户协议
        mContext.use_agreement.setOnClickListener((view)-> {
            // Opens WebActivity with a page title and a document address passed as the "title" and
            // "url" extras.
            Logcat.i(TAG, "用户协议");
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "https://docs.app.example/ysxy/yingsi_yonghu.html");
            mContext.nextActivity(intent, false);
        });

        // 隐私政策
        mContext.privacy_policy.setOnClickListener((view) -> {
            // Same pattern as the user agreement, with a different title and page.
            Logcat.i(TAG, "隐私政策");
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", "https://docs.app.example/ysxy/yingsi.html");
            mContext.nextActivity(intent, false);
        });

        // 输入框监听
        mContext.et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setText calls, so currAccount
                // always follows what the field actually shows.
                String account = mContext.et_account.getText().toString().trim();
                currAccount = account;
                String pwd = mContext.et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    mContext.iv_clear.setVisibility(View.INVISIBLE);
                } else {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                    // The login button is enabled only when the account is non-empty and the
                    // trimmed password has at least 6 characters: "12345" keeps it grey and
                    // disabled, "123456" enables it.
                    if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                        mContext.btn_login.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius_nor));
                        mContext.btn_login.setEnabled(false);
                    } else {
                        mContext.btn_login.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius));
                        mContext.btn_login.setEnabled(true);
                    }
                }
            }
        });
        mContext.et_account.setOnFocusChangeListener((view, hasFocus) -> {
            // The clear icon is shown only while the field has focus and contains text, and it is
            // hidden as soon as focus leaves.
            if (hasFocus) {
                String account = mContext.et_account.getText().toString().trim();
                if (!TextUtils.isEmpty(account)) {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                }
            } else {
                mContext.iv_clear.setVisibility(View.INVISIBLE);
            }
        });
        // 点击删除输入框内容
        mContext.iv_clear.setOnClickListener((view) -> {
            // Clearing the field also triggers the account watcher, which sets currAccount to an
            // empty string.
            mContext.et_account.setText("");
            mContext.iv_clear.setVisibility(View.INVISIBLE);
        });
        mContext.et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher but also disables the button when the account is
                // empty; in SMS mode this means a code shorter than 6 characters keeps login
                // disabled.
                String pwd = mContext.et_pwd.getText().toString().trim();
                String account = mContext.et_account.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    mContext.btn_login.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius_nor));
                    mContext.btn_login.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                        mContext.btn_login.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius_nor));
                        mContext.btn_login.setEnabled(false);
                    } else {
                        mContext.btn_login.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius));
                        mContext.btn_login.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 登陆操作
     */
    int loginMedium = 0; // 默认为账号登陆; 1: 手机号登陆
    /**
     * Validates and submits the form for the current mode; loginMedium (0 for hospital account, 1
     * for phone) is kept in a field because the async success callback reads it later.
     */
    @Override
    public void login() {
        String account = mContext.et_account.getText().toString().trim();
        String pwd = mContext.et_pwd.getText().toString().trim();
        // Both password modes share one request and differ only in loginMedium and in the wording
        // of their prompts.
        if (currTab.equals(login_acc) || currTab.equals(login_phone)) {
            // 当前账号登陆 OR 点击手机号登陆
            if (currTab.equals(login_acc)) {
                // 账号登录
                loginMedium = 0;
            } else {
                // 手机号登录
                loginMedium = 1;
            }
            // Checks run in a fixed order and stop at the first failure: both fields empty,
            // account empty, password empty, length outside 6–20, then consent. For example, a
            // 5-character password with an account filled in shows the length message.
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(pwd)) {
                if (loginMedium == 0) {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "请输入账号和密码", null);
                } else {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "请输入手机号和密码", null);
                }
                return;
            }
            if (TextUtils.isEmpty(account)) {
                if (loginMedium == 0) {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "请输入账号", null);
                } else {
                    SlipDialog.getInstance().exitOnlyOk(mContext, "请输入手机号", null);
                }
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "请输入密码", null);
                return;
            }
            if (pwd.length() < 6 || pwd.length() > 20) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "密码为6到20位字符", null);
                return;
            }
            if (!isAgree) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "请阅读并勾选同意按钮", null);
                return;
            }
            // The password is sent as the MD5Utils hash, never as the raw text, and the same hash
            // is stored on the bean when login succeeds.
            Map<String, Object> map = new HashMap<>();
            map.put("usr", account);
            map.put("pwd", MD5Utils.sendMD5PWD(pwd));
            map.put("source", "androidApp");
            map.put("loginMedium", loginMedium);
            // A loading dialog stays up during the request; it is dismissed on non-200 status, on
            // failure, and before any code is handled on 200.
            AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
            UserReq.getInstance()
                    .getService(UserService.class)
                    .login(map)
                    .compose(UserReq.getInstance()
                            .applySchedulers(new BaseObserver<CheckVerifyCodeBean<LoginBean>>() {
                        @Override
                        public void onSuccess(CheckVerifyCodeBean<LoginBean> checkVerifyCodeBean) {
                            // On status 200 the bean's code decides the outcome: 0 means unknown
                            // user or wrong password (worded by mode), 1 means success, 2 means
                            // wrong credentials, 3 means a locked account; any other code shows
                            // nothing.
                            if (checkVerifyCodeBean.getStatus().equals("200")) {
                                dialog.dismiss();
                                LoginBean loginBean = checkVerifyCodeBean.getData();
                                if (loginBean.getCode() == 0) {
                                    // 用户不存在或密码错误
                                    if (loginMedium == 0) {
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "用户名不存在或密码错误", null);
                                    } else {
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "手机号不存在或密码错误", null);
                                    }
                                } else if (loginBean.getCode() == 1) {
                                    // 登陆成功
                                    loginBean.setVisitor(false);
                                    // Before the profile fetch, the bean is filled with the login
                                    // mode, the typed name and the hashed password, and
                                    // getUserInfo saves all of them under "userInfo".
                                    loginBean.setIsPhone(loginMedium);
                                    loginBean.setUserName(account);
                                    loginBean.setPassword(MD5Utils.sendMD5PWD(pwd));
                                    getUserInfo(loginBean);
                                } else if (loginBean.getCode() == 2) {
                                    // 账号或密码错误
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "账号或密码错误", null);
                                } else if (loginBean.getCode() == 3) {
                                    // 账号锁定
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "该用户已被锁定请联系管理员", null);
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failed request is only logged and the dialog closed; the user gets
                            // no message.
                            Log.e(TAG, ""+e.getMessage());
                            dialog.dismiss();
                        }
                    }));
        } else if (login_yzm.equals(currTab)) {
            // 当前验证码登陆
            Logcat.i(TAG, login_yzm);
            // 检查手机号和验证码判断可否获取验证码
            if (!Utils.isPhone(account)) {
                // SMS mode requires a valid phone number, a non-empty code and consent; smsLogin
                // then also requires that a guidCode was obtained.
                SlipDialog.getInstance().exitOnlyOk(mContext, "手机号错误", null);
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "验证码不能为空", null);
                return;
            }
            if (!isAgree) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "请阅读并勾选同意按钮", null);
                return;
            }
            smsLogin();
        }
    }

    /**
     * 根据用户返回的接口数据获取用户信息
     * @param loginBean
     */
    public void getUserInfo(LoginBean loginBean) {
        // Final step of both login chains; it needs the userID and sid returned by the login call.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance()
                .getService(UserService.class)
                .userInfo(map)
                .compose(UserReq.getInstance()
                        .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "data = " + checkVerifyCodeBean.getData());
                            // The response data is turned back into JSON text and read as an
                            // array. An empty array does nothing, and data that is not an array
                            // throws, which the catch turns into a failure toast.
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            Gson gson = new Gson();
                            try {
                                JsonArray array = parser.parse(data).getAsJsonArray();
                                if (array.size() > 0) {
                                    UserInfoBean userBean = gson.fromJson(array.get(0), UserInfoBean.class);
                                    if (userBean != null) {
                                        // Only the telephone and head photo come from the profile;
                                        // the rest of the saved record is the login bean itself.
                                        loginBean.setTelephone(userBean.getTelephone());
                                        loginBean.setHeadPhoto(userBean.getHeadPhoto());
                                        SPUtils.getInstance().saveData(mContext, "userInfo", loginBean);
                                        // 跳转到首页
                                        mContext.nextActivity(MainActivity.class, true);
                                        rememberAccount = loginBean.getUserName();
                                        SPUtils.getInstance().saveData(mContext, REMEMBER_ACCOUNT, rememberAccount);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                                ToastUtil.toastCenter(mContext, "获取用户信息失败");
                            }
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            // On status 403 the stored user record is removed, and confirming the
                            // dialog restarts LoginActivity in a fresh task with the old task
                            // cleared.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + checkVerifyCodeBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 游客登录操作
     */
    @Override
    public void visitorLogin() {
        // Posts a visitor login with a fixed medium of 1 and an empty sn; the response is only
        // logged and nothing is stored.
        Map<String, Object> map = new HashMap<>();
        map.put("source", "androidApp");
        map.put("loginMedium", 1);
        map.put("sn", "");
        UserReq.getInstance()
                .getService(UserService.class)
                .visitorLogin(map)
                .compose(UserReq.getInstance()
                        .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // 游客登录成功, 暂无后续处理
                        }
                        Log.e(TAG, "" + checkVerifyCodeBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 验证码获得操作
     */
    private String guidCode = "";
    /**
     * First step of SMS login: it posts the typed phone number to the check call, and status 200
     * is treated as a registered number whose data carries the guidCode.
     */
    @Override
    public void initCaptcha() {
        String account = mContext.et_account.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userName", account);
        UserReq.getInstance()
                .getService(UserService.class)
                .checkPhoneNumber(map)
                .compose(UserReq.getInstance()
                        .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // 手机号已经注册, 可以获取短信息
                            try {
                                // The data is read through its toString() as a JSON object; if
                                // guidCode is missing or the text does not parse, a toast is shown
                                // and no SMS is sent.
                                JSONObject jsonObject = new JSONObject(checkVerifyCodeBean.getData().toString());
                                guidCode = jsonObject.getString("guidCode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.toastCenter(mContext, "获取验证码失败");
                                return;
                            }
                            // 发送验证码
                            sendSMS();
                        } else {
                            // Any status other than 200 is reported as an unregistered phone
                            // number.
                            Log.e(TAG, "账号未注册！");
                            ToastUtil.toastCenter(mContext, "手机号未注册！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendSMS() {
        // Asks the server to text a code for the current guidCode.
        Map<String, Object> map = new HashMap<>();
        map.put("guidCode", guidCode);
        UserReq.getInstance()
                .getService(UserService.class)
                .sendSMS(map)
                .compose(UserReq.getInstance()
                        .applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseBean) {
                        // On status 200 a 60 000 ms countdown locks the request button; otherwise
                        // the response data is shown as a toast message.
                        if (baseBean.getStatus().equals("200")) {
                            // 验证码获取成功
                            downTime(60*1000); // 验证码发送成功后开启60s倒计时
                        } else {
                            ToastUtil.toastCenter(mContext, baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * 验证码登陆
     */
    @Override
    public void smsLogin() {
        // The code is read from the password field, which holds the SMS code in this mode.
        String account = mContext.et_account.getText().toString().trim();
        String code = mContext.et_pwd.getText().toString().trim();
        // An empty guidCode means no code request has succeeded, so the login is refused before
        // any network call.
        if (TextUtils.isEmpty(guidCode)) {
            SlipDialog.getInstance().exitOnlyOk(mContext, "请输入正确的验证码", null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("usr", account);
        map.put("guidCode", guidCode);
        map.put("code", code);
        map.put("source", "androidApp");
        // SMS login always reports loginMedium 1, matching the phone mode.
        map.put("loginMedium", 1);
        UserReq.getInstance()
                .getService(UserService.class)
                .smsLogin(map)
                .compose(UserReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // 验证码登陆成功
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            Logcat.e("test", data);
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            Gson gson = Utils.initGson();
                            // The response data is read as a JSON object and mapped to LoginBean
                            // with the Gson from Utils.initGson.
                            JsonObject object = parser.parse(data).getAsJsonObject();
                            if (object != null) {
                                LoginBean loginBean = gson.fromJson(object, LoginBean.class);
                                Logcat.e("test", loginBean.toString());
                                // The codes mean 0 for a wrong phone number, 1 for success, 2 for
                                // a wrong code and 3 for a locked account; other codes show
                                // nothing.
                                if (loginBean.getCode() == 0) {
                                    // 手机号错误
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "手机号错误", null);
                                } else if (loginBean.getCode() == 1) {
                                    // 登陆成功
                                    loginBean.setVisitor(false);
                                    // No password is known after an SMS login, so getIsPwd fetches
                                    // the stored one before the profile is loaded.
                                    loginBean.setIsPhone(1);
                                    loginBean.setUserName(account);
                                    getIsPwd(loginBean);
                                } else if (loginBean.getCode() == 2) {
                                    // 验证码错误
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "验证码错误", null);
                                } else if (loginBean.getCode() == 3) {
                                    // 账号锁定
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "该用户已被锁定请联系管理员", null);
                                }
                            }
                        } else {
                            // On any status other than 200, the response data itself is shown as
                            // the dialog text.
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + checkVerifyCodeBean.getData(), null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Reads the "PassWord" field of the first array element into the bean, then continues to
     * getUserInfo, so the SMS chain ends the same way as password login.
     */
    public void getIsPwd(LoginBean loginBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance()
                .getService(UserService.class)
                .getIsPwd(map)
                .compose(UserReq.getInstance()
                        .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            try {
                                JsonArray array = parser.parse(data).getAsJsonArray();
                                // An empty array, or a status other than 200, stops the chain
                                // silently; a missing field or a wrong JSON shape throws and shows
                                // a toast.
                                if (array.size() > 0) {
                                    String pwd = array.get(0).getAsJsonObject().get("PassWord").getAsString();
                                    loginBean.setPassword(pwd);
                                    getUserInfo(loginBean);
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                                ToastUtil.toastCenter(mContext, "获取用户信息失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 计时器定义
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Starts a countdown on the get-code label. Any running timer is cancelled first so that two
     * timers never write to the same label.
     */
    protected void downTime(long leftTime) {
        TextView sendCode = mContext.tv_get_yzm;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms, and the integer division truncates: 59 999 ms left shows "59s重新获取".
        countDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label stays disabled while ticking, and onFinish re-enables it and restores
                // the get-code text.
                sendCode.setEnabled(false);
                String timer = (millisUntilFinished / 1000) + "s重新获取";
                sendCode.setText(timer);
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        };
        countDownTimer.start();
    }

    /**
     * 接收注册页面返回的手机号, 切换到手机号登录
     * @param phone
     */
    public void onRegisterForResult(String phone) {
        // Puts the phone number in the field first, so the watcher records it in currAccount
        // before updateViewContent writes that value back under the 11-character limit.
        mContext.et_account.setText(phone);
        currTab = login_phone;
        mContext.et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        updateViewTitle(currTab);
        updateViewContent(currTab);
    }

    public void updateViewTitle(String currTab) {
        // The selected tab is drawn dark at 20sp with its underline, and the other tab grey at
        // 14sp; any other value, such as login_yzm, leaves the titles unchanged.
        if (TextUtils.equals(currTab, login_acc)) {
            // 账号登陆
            mContext.tv_account.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_account.setTextSize(20);
            mContext.view_title_bottom_account.setVisibility(View.VISIBLE);
            mContext.tv_phone.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
            mContext.tv_phone.setTextSize(14);
            mContext.view_title_bottom_phone.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(currTab, login_phone)) {
            // 手机登陆
            mContext.tv_account.setTextColor(mContext.getResources().getColor(R.color.color_BBB));
            mContext.tv_account.setTextSize(14);
            mContext.view_title_bottom_account.setVisibility(View.INVISIBLE);
            mContext.tv_phone.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_phone.setTextSize(20);
            mContext.view_title_bottom_phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the input area for the account or phone mode; the lines after the branches apply to
     * both modes.
     */
    public void updateViewContent(String currTab) {
        if (login_acc.equals(currTab)) {
            // 账号登陆
            mContext.tv_forget_pwd.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_account).into(mContext.iv_account);
            mContext.et_account.setHint(mContext.getResources().getString(R.string.login_account));
            mContext.et_pwd.setHint(mContext.getResources().getString(R.string.input_pwd_hint));
            mContext.tv_forget_pwd.setVisibility(View.VISIBLE);
            mContext.tv_yzm.setVisibility(View.GONE);
            mContext.iv_pwd_show.setVisibility(View.VISIBLE);
            mContext.tv_get_yzm.setVisibility(View.GONE);
            // Restores the 15-character limit before setText, because TextView runs its input
            // filters over the text set.
            mContext.et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            mContext.et_account.setText(currAccount);
            if (!isShow) {
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (login_phone.equals(currTab)) {
            // 手机号登陆
            Glide.with(mContext).load(R.mipmap.icon_phone_account_login).into(mContext.iv_account);
            mContext.et_account.setHint(mContext.getResources().getString(R.string.et_hint_login_account_phone));
            mContext.et_pwd.setHint(mContext.getResources().getString(R.string.input_pwd_hint));
            mContext.tv_forget_pwd.setVisibility(View.VISIBLE);
            mContext.tv_yzm.setText(mContext.getResources().getString(R.string.yzm_login));
            mContext.tv_yzm.setVisibility(View.VISIBLE);
            mContext.et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            String account = currAccount;
            // Under the 11-character filter a longer account is cut: a 15-character account shows
            // only its first 11 characters, and the watcher sets currAccount to that cut text.
            mContext.et_account.setText(account);
            // Restores the uncut value that the watcher overwrote, so switching back to the
            // account tab shows the full account again.
            currAccount = account;
            mContext.tv_get_yzm.setVisibility(View.GONE);
            // The input type is masked only when the eye toggle is off, so a visible password
            // stays visible across tab switches.
            if (!isShow) {
                mContext.et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        // Both password modes share the lock icon and the visible eye toggle, which undoes the
        // SMS-mode layout.
        Glide.with(mContext).load(R.mipmap.icon_pwd).into(mContext.iv_pwd);
        mContext.iv_pwd_show.setVisibility(View.VISIBLE);
    }

    public void onCancel() {
        // Stops any running countdown so it no longer updates the label; it does nothing if no
        // countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
