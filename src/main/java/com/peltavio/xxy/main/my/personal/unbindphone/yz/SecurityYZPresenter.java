/*
 * Runs the picture-code check that comes before unbinding a phone number. The constructor takes
 * the bound number, the picture URL and its guidCode from the launching intent. setAdapter shows
 * the picture, fetching a new one when the URL is empty, along with the masked number.
 * setOnListener wires the back, refresh and next buttons. Next sends the typed code with the
 * current guidCode to checkCode, and a good result opens GetSMSActivity. A 403 status in either
 * reply clears the stored user info and offers only a way back to login.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.yz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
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
 * 安全验证 before unbinding the phone: checks the picture code for the bound number, then opens
 * GetSMSActivity with the checked guidCode.
 */
public class SecurityYZPresenter extends BasePresenter {

    private SecurityYZActivity mContext;
    private UserInfoBean userInfo;
    /**
     * Starts empty rather than null, so the masking in setAdapter and the userName request
     * parameter never see null when the intent has no telephone.
     */
    private String phoneNumber = "";
    private String url_yzm;
    /**
     * Server key of the picture now shown. checkCode needs it to know which picture the typed code
     * answers. getPictureYZM replaces it together with url_yzm on every refresh.
     */
    private String guidCode;

    /**
     * Reads the "userInfo", "url_yzm" and "guidCode" extras that UnBindPhoneActivity passes.
     */
    public SecurityYZPresenter(Activity activity) {
        super(activity);
        this.mContext = (SecurityYZActivity) activity;
        userInfo = (UserInfoBean) mContext.getIntent().getSerializableExtra("userInfo");
        url_yzm = mContext.getIntent().getStringExtra("url_yzm");
        guidCode = mContext.getIntent().getStringExtra("guidCode");
        // userInfo may be missing from the intent; phoneNumber then stays empty.
        if (userInfo != null && userInfo.getTelephone() != null) {
            phoneNumber = userInfo.getTelephone();
        }
    }

    @Override
    public void setAdapter() {
        // UnBindPhoneActivity passes an empty URL when its picture request has not answered yet.
        if (TextUtils.isEmpty(url_yzm)) {
            getPictureYZM();
        } else {
            Glide.with(mContext).load(url_yzm).into(mContext.iv_picture);
        }
        // 隐藏手机号中间四位
        String mobile = phoneNumber;
        // Numbers shorter than seven characters are shown as they are, because substring(7) needs
        // at least seven. For 12345678901 the text becomes 123****8901.
        if (phoneNumber.length() >= 7) {
            mobile = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        }
        mContext.tv_number.setText("当前绑定手机号:" + mobile);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // Tapping the picture fetches a new code, which also replaces guidCode.
        mContext.iv_picture.setOnClickListener(v -> getPictureYZM());
        mContext.btn_next.setOnClickListener(v -> {
            // An empty or all-blank entry is stopped here and no request is sent.
            if (TextUtils.isEmpty(mContext.et_pwd_yzm_picture.getText().toString().trim())) {
                ToastUtil.toastCenter(mContext, "验证码不能为空！");
                return;
            }
            checkNumber();
        });
    }

    /**
     * 获取图片验证码
     */
    public void getPictureYZM() {
        // The loading dialog is dismissed in both onSuccess and onFailure, so a reply of either
        // kind closes it.
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getVerifyCode(loginBean.getUserID(), loginBean.getSid())
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        dialog.dismiss();
                        // A 200 reply carries a new guidCode. The picture URL is built from that
                        // guidCode, so the image shown and the key sent later stay matched.
                        if (baseLoginBean.getStatus().equals("200")) {
                            guidCode = baseLoginBean.getGuidCode();
                            url_yzm = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                            Glide.with(mContext).load(url_yzm).into(mContext.iv_picture);
                        } else if (baseLoginBean.getStatus().equals("403")) {
                            // On 403 the stored login is cleared. The dialog's only button opens
                            // LoginActivity in a new task with the old task cleared, so Back
                            // cannot return to this screen.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the server's data field as the message. The +
                            // "" turns a null into the text "null" instead of failing.
                            ToastUtil.toastCenter(mContext, baseLoginBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // Failures are only logged; the old picture and guidCode stay in place.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 图片验证码校验, then on to the SMS step with the checked guidCode and the bound number.
     */
    public void checkNumber() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("userName", phoneNumber);
        // The code is trimmed the same way as in the emptiness check in setOnListener, so what was
        // checked is what is sent.
        params.put("VerifyCode", mContext.et_pwd_yzm_picture.getText().toString().trim());
        params.put("guidCode", guidCode);
        params.put("isTrue", "1");
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).checkCode(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        dialog.dismiss();
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            // data arrives as an untyped object. It is written back to JSON and
                            // read again as BindBean to get typed fields.
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            BindBean bean = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject(), BindBean.class);
                            if (bean != null && bean.isSuccess()) {
                                // Fills guidCode and userName from this screen when the reply
                                // leaves them empty, so GetSMSActivity receives both.
                                if (TextUtils.isEmpty(bean.getGuidCode())) {
                                    bean.setGuidCode(guidCode);
                                }
                                if (TextUtils.isEmpty(bean.getUserName())) {
                                    bean.setUserName(phoneNumber);
                                }
                                Intent intent = new Intent(mContext, GetSMSActivity.class);
                                intent.putExtra("data", bean);
                                intent.putExtra("userInfo", userInfo);
                                mContext.nextActivity(intent, false);
                            } else {
                                // A wrong code is followed by a new picture and guidCode, so the
                                // next try is checked against a fresh picture.
                                ToastUtil.toastCenter(mContext, "验证码错误！");
                                getPictureYZM();
                            }
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Other statuses show the server's message and also refresh the
                            // picture.
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                            getPictureYZM();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }
}
