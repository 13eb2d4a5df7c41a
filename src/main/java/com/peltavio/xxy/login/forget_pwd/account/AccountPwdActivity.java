/*
 * First step of account password recovery: the user types an account name and the text shown in a
 * captcha image, and the server checks both before the SMS step opens. onStart fetches a captcha
 * GUID and loads its image, and that GUID is kept in guidCode and sent along with the typed code
 * by findChckCode. On status 200 the server's data object supplies guidCode, userName and
 * Telephone, which are passed as extras to AccountSmsActivity. Statuses 201 and 203 show a server
 * message, and any other status is only logged.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录验证码
 */
public class AccountPwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_phone_pwd)
    EditText et_phone_pwd;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Holds the GUID of the captcha image currently shown; it stays empty until getVerifyCode
     * succeeds, so a check sent before that carries an empty guid.
     */
    private String guidCode = "";

    @Override
    public int getLayId() {
        return R.layout.activity_account_repwd1;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> this.finish());
        // Only afterTextChanged does work: it shows the clear icon while the trimmed account text
        // is non-empty, so a field holding only spaces keeps the icon hidden.
        et_phone_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tvPhone = et_phone_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(tvPhone)) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text fires the watcher above, which then hides this icon again.
        iv_clear.setOnClickListener(v -> et_phone_pwd.setText(""));

        // Tapping the text beside the image asks for a new captcha, replacing both guidCode and
        // the picture.
        tv_picture.setOnClickListener(v -> {
            getVerifyCode();
        });

        btn_next.setOnClickListener(v -> findChckCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, so coming back to this screen, for example
        // from the SMS step, fetches a fresh captcha and GUID.
        getVerifyCode();
    }

    /**
     * 获取图形验证码
     */
    public void getVerifyCode() {
        UserReq.getInstance().getService(UserService.class).getVerifyCode()
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean t) {
                        // Only status 200 updates guidCode and the image; any other status leaves
                        // the previous captcha in place.
                        if (t.getStatus().equals("200")) {
                            guidCode = t.getGuidCode();
                            // The image is addressed by the GUID as a query parameter, so the
                            // picture and guidCode come from the same response.
                            String url = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid="
                                    + guidCode;
                            Glide.with(mContext)
                                    .load(url)
                                    .into(iv_picture);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 校验图形验证码
     */
    public void findChckCode() {
        String acount = et_phone_pwd.getText().toString().trim();
        String vifCode = et_pwd_yzm_picture.getText().toString().trim();
        // Checks run account first, then code, so with both fields empty only the account message
        // appears.
        if (TextUtils.isEmpty(acount)) {
            ToastUtil.toastCenter(mContext, "账号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(vifCode)) {
            ToastUtil.toastCenter(mContext, "验证码不能为空！");
            return;
        }
        // The GUID ties the typed code to the image on screen; if the captcha is refreshed after
        // typing, the code is paired with the new GUID.
        Map<String, Object> map = new HashMap<>();
        map.put("VerifyCode", vifCode);
        map.put("guidCode", guidCode);
        map.put("userName", acount);
        UserReq.getInstance().getService(UserService.class).findChckCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean t) {
                        if (t.getStatus().equals("200")) {
                            // The data payload is turned into JSON and parsed so its fields can be
                            // read by name; the local guidCode here shadows the field, which keeps
                            // the captcha GUID.
                            String json = Utils.ObjectToJSON(t.getData());
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            JsonElement gudecode = object.get("guidCode");
                            JsonElement userName = object.get("userName");
                            JsonElement Telephone = object.get("Telephone");
                            String guidCode = gudecode.getAsString();
                            String userName1 = userName.getAsString();
                            String Telephone1 = Telephone.getAsString();
                            // These three values are the only data handed on to the SMS step.
                            Intent intent = new Intent(mContext, AccountSmsActivity.class);
                            intent.putExtra("guidCode", guidCode);
                            intent.putExtra("userName", userName1);
                            intent.putExtra("Telephone", Telephone1);
                            nextActivity(intent, false);
                        } else if (t.getStatus().equals("201")) {
                            // For 201 the data itself is shown as the message text.
                            ToastUtil.toastCenter(mContext, "" + t.getData());
                        } else if (t.getStatus().equals("203")) {
                            // For 203 the data is an object whose msg field holds the text to
                            // show.
                            String json = Utils.ObjectToJSON(t.getData());
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            JsonElement msg = object.get("msg");
                            String msg1 = msg.getAsString();
                            ToastUtil.toastCenter(mContext, "" + msg1);
                        } else {
                            Logcat.e(TAG, "" + t.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network or parse failures are only logged, so the button seems to do
                        // nothing.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }
}
