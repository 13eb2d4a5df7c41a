/*
 * Drives the change-phone flow on ChangePhoneBindActivity. getPictureYZM gets a guidCode and shows
 * its captcha image. The SMS button checks the inputs, then checkCode sends the phone number, the
 * captcha text and the guidCode. On status "200", checkCode swaps in the guidCode from the
 * response and calls sendSMSCode, which starts a 60-second button countdown. The bind button
 * checks all three inputs, then changePhone sends the number, the SMS code and the current
 * guidCode. Every call that receives status "403" clears the stored "userInfo" and shows a dialog
 * that restarts at LoginActivity.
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
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.personal.PersonalInfoActivity;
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

public class ChangePhoneBindPresenter extends BasePresenter {
    /**
     * This is typed as the concrete activity so the presenter can read and wire its bound view
     * fields directly.
     */
    ChangePhoneBindActivity mContext;
    /**
     * It is public so the activity's onDestroy can cancel it. It is null until the first
     * successful SMS send.
     */
    public CountDownTimer countDownTimer;
    /**
     * getPictureYZM sets it, a successful checkCode replaces it, and changePhone sends it. It
     * stays null until the first captcha load succeeds.
     */
    private String guidCode;
    /**
     * Read from the launching intent's "userInfo" extra, and it may be null. changePhone updates
     * its telephone before passing it on.
     */
    private UserInfoBean userInfo;

    public ChangePhoneBindPresenter(Activity activity){
        super(activity);
        // The cast throws ClassCastException if any other activity builds this presenter.
        this.mContext = (ChangePhoneBindActivity) activity;
        userInfo = (UserInfoBean) activity.getIntent().getSerializableExtra("userInfo");
    }
    @Override
    public void setAdapter() {

    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // The checks run in order, captcha then phone, so only the first empty field gets a toast
        // and no request is sent.
        mContext.tv_yzm_sms.setOnClickListener(v -> {
            String yzm = mContext.et_pwd_yzm_picture.getText().toString().trim();
            String phone = mContext.et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.toastCenter(mContext, "验证码不能为空");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtil.toastCenter(mContext, "手机号不能为空");
            } else {
                checkCode();
            }
        });
        // All three fields must be non-empty after trimming, checked in order: picture captcha,
        // phone, then SMS code.
        mContext.btn_bind.setOnClickListener(v -> {
            String yzm_pic = mContext.et_pwd_yzm_picture.getText().toString().trim();
            String phone = mContext.et_phone.getText().toString().trim();
            String yzm_sms = mContext.et_pwd_sms_picture.getText().toString().trim();
            if (TextUtils.isEmpty(yzm_pic)) {
                ToastUtil.toastCenter(mContext, "图片验证码不能为空!");
            }else if(TextUtils.isEmpty(phone)){
                ToastUtil.toastCenter(mContext,"手机号不能为空!");
            }else if(TextUtils.isEmpty(yzm_sms)){
                ToastUtil.toastCenter(mContext,"短信验证码不能为空!");
            } else {
                changePhone();
            }

        });
    }

    /**
     *获取图片验证码
     */
    public void getPictureYZM() {
        // The loading dialog is dismissed on both success and failure, so it never stays on screen
        // after the request ends.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        // The request uses the inherited loginBean's user ID and sid.
        UserReq.getInstance().getService(UserService.class).getVerifyCode(loginBean.getUserID(),loginBean.getSid())
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean bean) {
                        // Only status "200" updates guidCode and reloads the image. Any status
                        // other than "200" or "403" leaves the current captcha in place.
                        if(bean.getStatus().equals("200")){
                            guidCode = bean.getGuidCode();
                            // The image URL carries the new guidCode as its guid query parameter,
                            // which ties the picture to the code sent later.
                            String url = "https://verifycode.example/VerificationCode/CreateVerificationCode/?guid="+guidCode;
                            Glide.with(mContext).load(url).into(mContext.iv_picture);
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            // NEW_TASK together with CLEAR_TASK makes the login screen replace the
                            // whole back stack rather than sit on top of it.
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG,""+e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 验证图片验证码
     */
    public void checkCode(){
        // The fields are read again here rather than passed in from the click handler. No loading
        // dialog is shown for this request.
        String phone = mContext.et_phone.getText().toString().trim();
        String yzm_pic = mContext.et_pwd_yzm_picture.getText().toString().trim();
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("userName",phone);
        map.put("VerifyCode",yzm_pic);
        // This is the guidCode from the last captcha load, or null if none has succeeded yet.
        map.put("guidCode",guidCode);

        UserReq.getInstance().getService(UserService.class).checkCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if(bean.getStatus().equals("200")){
                            // The response data is turned into JSON text, parsed again, and mapped
                            // to BindBean so that its guidCode can be read.
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject asJsonObject = parser.parse(s).getAsJsonObject();
                            Gson gson = new Gson();
                            BindBean bindBean = gson.fromJson(asJsonObject, BindBean.class);
                            // A null BindBean leaves guidCode unchanged and sends no SMS.
                            if(bindBean!=null){
                                guidCode = bindBean.getGuidCode();
                                //验证成功!请发送短信!
                                sendSMSCode(guidCode);
                            }
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }else{
                            // On any other status, the server's data is shown and a new captcha
                            // image and guidCode are fetched.
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                            getPictureYZM();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                        // On a network failure the old captcha stays, so the user can retry with
                        // the same picture.
                        ToastUtil.toastCenter(mContext,"网络异常,请稍后重试");
                    }
                }));
    }

    /**
     * 发送短信验证码
     */
    public void sendSMSCode(String guidCode){
        Map<String,Object> map = new HashMap<>();
        map.put("guidCode",guidCode);
        map.put("isTrue","0");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        // This dialog is dismissed in both callbacks, whatever the status.
        UserReq.getInstance().getService(UserService.class).sendUpdateSMS(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if(bean.getStatus().equals("200")){
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                            // 60*1000 is 60,000 ms, so the button counts down from about 60
                            // seconds.
                            downTime(60*1000);
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }else{
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 保存修改手机号
     */
    public void changePhone(){
        Map<String, Object> map = new HashMap<>();
        // The phone number and SMS code are read from the fields when the request is made.
        // guidCode is the one last replaced by a successful checkCode.
        map.put("userName",mContext.et_phone.getText().toString().trim());
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("SMSCode",mContext.et_pwd_sms_picture.getText().toString().trim());
        map.put("guidCode",guidCode);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).changePhone(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // The dialog is closed before branching, so it goes away for every status.
                        dialog.dismiss();
                        if(bean.getStatus().equals("200")){
                            ToastUtil.toastCenter(mContext,"手机号绑定成功");
                            Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                            // With no userInfo, the success toast still appears but no navigation
                            // happens.
                            if(userInfo!=null){
                                // The updated copy with the new telephone is passed to
                                // PersonalInfoActivity under the "personalInfo" key.
                                userInfo.setTelephone(mContext.et_phone.getText().toString().trim());
                                intent.putExtra("personalInfo",userInfo);
                                mContext.nextActivity(intent,true);
                            }

                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Turns the SMS button into a countdown that ticks every 1,000 ms, then restores it at the
     * end.
     */
    protected void downTime(long downTime) {
        TextView sendCode = mContext.tv_yzm_sms;
        // Any earlier timer is cancelled first, so two timers never write to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long time) {
                // Disabling the button on every tick keeps it locked for the whole countdown.
                sendCode.setEnabled(false);
                // time holds the remaining milliseconds and integer division truncates it. For
                // example, 59,400 ms shows as "59s重新获取".
                String s = (time / 1000) + "s重新获取";
                sendCode.setText(s);
            }

            @Override
            public void onFinish() {
                // On finish, the button is enabled again and shows the get_yzm string, so a new
                // SMS can be requested.
                sendCode.setEnabled(true);
                sendCode.setText(mContext.getResources().getString(R.string.get_yzm));
            }
        };
        countDownTimer.start();
    }
}
