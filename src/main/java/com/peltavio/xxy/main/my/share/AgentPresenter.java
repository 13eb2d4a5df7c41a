/*
 * Drives the "my invitations" screen: getRelatedPeople posts the user ID and sid, shows a loading
 * dialog, and on status 200 copies the invite total, user name and detail list into bean before
 * calling setAdapter. setAdapter reads bean and loginBean to show the highlighted invite count and
 * to build a QR code image of the user's JSON, shown in iv_code_bg. setOnListener wires the back
 * button, saving that QR image (behind a storage permission request when one is needed) and
 * opening the invite list with tracking extras. onRequestPermissionsResult passes the permission
 * result to KbPermission so the save callback can run.
 */
package com.peltavio.xxy.main.my.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.my.share.bean.AgentBean;
import com.peltavio.xxy.main.my.share.bean.QRCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.ImageUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentPresenter extends BasePresenter {

    /**
     * The constructor's activity cast to AgentActivity; its view fields are read and written
     * directly, so any other Activity type throws ClassCastException at construction.
     */
    AgentActivity mContext;
    /**
     * Shared between getRelatedPeople, which fills it from a successful response, and setAdapter,
     * which reads it; it is a fresh AgentBean until then.
     */
    AgentBean bean;

    public AgentPresenter(Activity home) {
        super(home);
        mContext = (AgentActivity) home;
        bean = new AgentBean();
    }

    @Override
    public void setAdapter() {
        // Appending "" turns the total into text, so its length can set where the highlight ends.
        String mes = bean.getTotal() + "";
        String all = "您已经邀请了 " + mes + " 位好友";
        SpannableString spannableString = new SpannableString(all);
        //将邀请人数截取并高亮显示
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD321")),
                7,
                7 + mes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //并在textView中显示
        mContext.tv_show_name_num.setText(spannableString);

        BitmapDrawable drawable = (BitmapDrawable) mContext.getResources()
                .getDrawable(R.mipmap.logo);

        // The QR content is the JSON of a QRCodeBean holding "99", the user ID and the user name
        // from loginBean, each turned to a string.
        QRCodeBean q = new QRCodeBean("99", loginBean.getUserID() + "", loginBean.getUserName()
                + "");
        String content = Utils.ObjectToJSON(q);
        // Width and height are both 160dp converted to pixels for this device, drawn black on
        // white, with the logo bitmap from above passed in last.
        Bitmap qr = ImageUtils.createQRCodeBitmap(content,
                NetUtils.Dp2Px(mContext, 160.0F),
                NetUtils.Dp2Px(mContext, 160.0F),
                "UTF-8", "H", "1",
                Color.BLACK,
                Color.WHITE,
                drawable.getBitmap());

        // The image is loaded only when the builder returns a bitmap; otherwise iv_code_bg keeps
        // what it already shows.
        if (qr != null) {
            //显示二维码
            Glide.with(mContext).load(qr).into((mContext.iv_code_bg));
        }
    }

    @Override
    public void setOnListener() {
        //返回
        mContext.iv_back.setOnClickListener(view -> onBack());

        //保存二维码
        mContext.tv_invite.setOnClickListener(view -> {
            // When a runtime request is needed, saving waits for WRITE_EXTERNAL_STORAGE; the
            // answer comes back through onRequestPermissionsResult below under the same request
            // code.
            if (KbPermissionUtils.needRequestPermission()) {
                KbPermission.with(mContext)
                        .requestCode(MainPresenter.REQUEST_CAMERA)
                        //申请存储卡权限，用来保存二维码
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callBack(new KbPermissionListener() {
                            @Override
                            public void onPermit(int requestCode, String... permission) {
                                // Saves the QR view as currently drawn, then records tracking
                                // event 164.
                                ImageUtils.SaveBitmapFromView(mContext, mContext.iv_code_bg);
                                //埋点
                                PointEventUtils.pointEvent(loginBean,
                                        "164",
                                        "wode:wdyq",
                                        "wode:wdyq:bqewm",
                                        Utils.getSystem(),
                                        Utils.getSystem(), "wode", "我的邀请-保存二维码");
                            }

                            @Override
                            public void onCancel(int requestCode, String... permission) {
                                // A denial sends the user to the app settings instead of asking
                                // again.
                                KbPermissionUtils.goSetting(mContext);
                            }
                        }).send();
            } else {
                // No request is needed here, so the save and event 164 run at once, as in
                // onPermit.
                ImageUtils.SaveBitmapFromView(mContext, mContext.iv_code_bg);
                //埋点
                PointEventUtils.pointEvent(loginBean,
                        "164",
                        "wode:wdyq",
                        "wode:wdyq:bqewm",
                        Utils.getSystem(),
                        Utils.getSystem(), "wode", "我的邀请-保存二维码");
            }
        });

        //邀请名单
        mContext.tv_show_name.setOnClickListener(view -> {
            // The extras carry the ids of tracking event 165 to the invite list screen.
            Intent intent = new Intent(mContext, AgentMessageActivity.class);
            intent.putExtra("point_id", "165");
            intent.putExtra("point_type", "wode:wdyq");
            intent.putExtra("point_type_detail", "wode:wdyq:ckyqmd");
            intent.putExtra("sourceType", "wode");
            intent.putExtra("pointName", "我的邀请-查看邀请名单");
            mContext.nextActivity(intent, false);
        });
    }

    /**
     * 获取我的邀请中的数据
     */
    public void getRelatedPeople() {
        // The request body is the user ID and session sid from loginBean.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        //loadingDialog
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        // The call goes through ExamReq's applySchedulers, which takes the observer that gets the
        // result.
        UserReq.getInstance().getService(UserService.class).getRelatedPeople(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            // The response data is turned back into JSON and parsed again, so it
                            // has to form a JSON object with "total" and "userName" for the reads
                            // below.
                            String str = Utils.ObjectToJSON(response.getData());
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = jsonParser.parse(str).getAsJsonObject();
                            if (jsonObject != null) {
                                //邀请总人数
                                int total = jsonObject.get("total").getAsInt();
                                //用户名
                                String userName = jsonObject.get("userName").getAsString();
                                bean.setTotal(total);
                                bean.setUserName(userName);
                                JsonArray data = jsonObject.getAsJsonArray("data");
                                // Without a "data" array the old list stays in bean, but total and
                                // user name still update and setAdapter still runs.
                                if (data != null) {
                                    List<AgentBean.AgentDetailBean> dataBeans = new ArrayList<>();
                                    dataBeans.clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        // Each element is mapped with the app's Gson setup; null
                                        // results are skipped, so the list can be shorter than
                                        // data.size().
                                        AgentBean.AgentDetailBean dataBean = gson.fromJson(data.get(i),
                                                AgentBean.AgentDetailBean.class);
                                        if (dataBean != null) {
                                            dataBeans.add(dataBean);
                                        }
                                    }
                                    bean.setData(dataBeans);
                                }
                                // Redraws the count and the QR code from the updated bean.
                                setAdapter();
                            } else {
                                Logcat.e(TAG, "jsonObject == null");
                            }
                        } else if (response.getStatus().equals("403")) {
                            // On 403 the stored userInfo is cleared and the login_403 message is
                            // shown; its button opens LoginActivity as a new task that clears the
                            // back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class,
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + response.getStatus());
                        }
                        // Runs after every status, including after the 403 dialog is shown.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Appending "" makes a null message log as the text null.
                        Logcat.e(TAG, e.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }

    public void onBack() {
        // Ends the activity only while the reference is set.
        if (mContext != null) {
            mContext.finish();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for REQUEST_CAMERA, the code used for the storage request in setOnListener,
        // are passed on.
        if (requestCode == MainPresenter.REQUEST_CAMERA) { //动态权限
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
