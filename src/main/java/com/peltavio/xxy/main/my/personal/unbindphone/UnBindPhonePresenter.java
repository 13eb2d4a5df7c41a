/*
 * Backs the bound-phone screen: it takes the user's UserInfoBean from the launching intent's
 * "userInfo" extra, shows the number with its middle four digits masked, and fetches a captcha
 * token with its image URL. The unbind and change-number buttons open SecurityYZActivity or
 * ChangePhoneActivity, passing userInfo, url_yzm and guidCode as they stand at click time. These
 * stay empty strings until getPictureYZM succeeds.
 */
package com.peltavio.xxy.main.my.personal.unbindphone;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.personal.unbindphone.change_phone.ChangePhoneActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.yz.SecurityYZActivity;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.views.SlipDialog;

public class UnBindPhonePresenter extends BasePresenter {
    private UnBindPhoneActivity mContext;
    private UserInfoBean userInfo;
    /**
     * Stays "" when no userInfo extra was passed; getTelephone may still return null, which
     * setAdapter handles.
     */
    private String phoneNumber = "";
    private String url_yzm="";
    private String guidCode="";
    public UnBindPhonePresenter(Activity mContext) {
        super(mContext);
        this.mContext = (UnBindPhoneActivity) mContext;
        userInfo = (UserInfoBean) mContext.getIntent().getSerializableExtra("userInfo");
        if (userInfo != null) {
            phoneNumber = userInfo.getTelephone();
        }
    }

    @Override
    public void setAdapter() {
        // 号码过短时无法遮盖中间四位，原样显示
        if (phoneNumber == null || phoneNumber.length() < 7) {
            mContext.tv_number.setText(phoneNumber);
            return;
        }
        // Keeps the first three characters and everything from index 7 on: "12345678901" becomes
        // "123" + "****" + "8901" = "123****8901".
        String phone =  phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7);
        mContext.tv_number.setText(phone);
    }

    @Override
    public void setOnListener() {
        mContext.ivBack.setOnClickListener(v -> {
            mContext.finish();
        });

        // Passes the current field values; if the captcha request has not finished yet, url_yzm
        // and guidCode are still "".
        mContext.btn_unbind.setOnClickListener(v -> {//解绑手机号码
            Intent intent = new Intent(mContext, SecurityYZActivity.class);
            intent.putExtra("userInfo",userInfo);
            intent.putExtra("url_yzm",url_yzm);
            intent.putExtra("guidCode",guidCode);
            mContext.nextActivity(intent,false);
        });
        // Passes the same three extras as the unbind button; only the target screen differs.
        mContext.btn_change_bind.setOnClickListener(v -> {//更换绑定手机号码
            Intent intent = new Intent(mContext, ChangePhoneActivity.class);
            intent.putExtra("userInfo",userInfo);
            intent.putExtra("url_yzm",url_yzm);
            intent.putExtra("guidCode",guidCode);
            mContext.nextActivity(intent,false);
        });
    }

    // 图形验证码
    public void getPictureYZM() {
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getVerifyCode(loginBean.getUserID(), loginBean.getSid())
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean baseLoginBean) {
                        if (baseLoginBean.getStatus().equals("200")) {
                            // Stores the token and builds the image URL from it, but shows no
                            // image on this screen; both are only handed to the next screen.
                            guidCode = baseLoginBean.getGuidCode();
                            url_yzm = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid=" + guidCode;
                        } else if (baseLoginBean.getStatus().equals("403")) {
                            // Clears the saved "userInfo" data, and the dialog's OK button opens
                            // LoginActivity on a cleared task.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                        // Closes the loading dialog for every status; on codes other than "200"
                        // and "403", url_yzm and guidCode keep their earlier values.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e(TAG, throwable.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }
}
