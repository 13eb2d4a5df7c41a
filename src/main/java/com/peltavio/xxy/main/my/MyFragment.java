/*
 * Drives the "my" profile screen: it loads the user's profile, unread-message flag, sign-in state
 * and count of orders not yet discussed, and routes every tap to another screen or dialog. Each
 * time the fragment starts, four independent requests are sent; each callback only touches its own
 * views and fields, so they may finish in any order. The profile fetch fills userInfo, which
 * setView renders and which also refreshes the saved login record. Changing the avatar runs a
 * chain: pick or capture an image, show it, upload the cached file, store the returned address
 * with updateHeadPhoto, then fetch the profile again. A status of "403" from any profile service
 * clears the stored user record and sends the user to the login screen.
 */
package com.peltavio.xxy.main.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseJava;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.customer.CustomerActivity;
import com.peltavio.xxy.main.my.discuss.UnDiscussActivity;
import com.peltavio.xxy.main.my.discuss.bean.MyDiscussBean;
import com.peltavio.xxy.main.my.fav.MyFavoriteActivity;
import com.peltavio.xxy.main.my.feed.FeedBackActivity;
import com.peltavio.xxy.main.my.history.HistoryActivity;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.main.my.message.MessageActivity;
import com.peltavio.xxy.main.my.message.MessageModel;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.main.my.order_pay.OrderPayedActivity;
import com.peltavio.xxy.main.my.personal.PersonalInfoActivity;
import com.peltavio.xxy.main.my.set.AboutUsActivity;
import com.peltavio.xxy.main.my.set.SetActivity;
import com.peltavio.xxy.main.my.share.AgentActivity;
import com.peltavio.xxy.main.my.sign.SignActivity;
import com.peltavio.xxy.main.my.sign.bean.SignBean;
import com.peltavio.xxy.main.my.sub_exam.SubscribeExamActivity;
import com.peltavio.xxy.net.api.JavaService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.JavaReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.BadgeViewUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds its UI from R.layout.fragment_my through getLayId; loginBean, mContext, TAG and
 * nextActivity used below come from BaseFragment and must be set before onStart runs the requests.
 */
public class MyFragment extends BaseFragment {

    /**
     * Views below are injected by ButterKnife from these ids, so each id must exist in the layout
     * or binding fails.
     */
    @BindView(R.id.iv_head)
    NiceImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_belong)
    TextView tvBelong;
    @BindView(R.id.tv_perfect)
    TextView tvPerfect;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_opinion)
    TextView tvOpinion;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_fav)
    TextView tv_fav;
    @BindView(R.id.tv_my_history)
    TextView tv_my_history;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_subscribe_exam)
    TextView tv_subscribe_exam;
    @BindView(R.id.tv_discuss)
    TextView tv_discuss;
    @BindView(R.id.tv_my_share)
    TextView tv_my_share;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_my_belong_title)
    TextView tv_my_belong_title;
    /**
     * Latest profile from getUserInfo; null until the first successful response, and setView does
     * nothing while it is null.
     */
    UserInfoBean userInfo;
    /**
     * Holds the Uri returned by the most recent Utils.takePhone call, which is also passed back
     * into that call as its starting value.
     */
    Uri imgUri = null;

    /**
     * Request codes handed to KbPermission so the camera and album permission requests can be told
     * apart in callbacks.
     */
    public static int REQUEST_KEY_CAMERA = 1005;
    public static int REQUEST_KEY_ALBUM = 1006;

    /**
     * Exposes imgUri for code outside the fragment; it stays null until openCamera has started a
     * capture.
     */
    public Uri getImgUri() {
        return imgUri;
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
    }

    /**
     * Copies userInfo into the header views; called from getUserInfo only after a profile has been
     * parsed, so repeated starts simply overwrite the same views.
     */
    private void setView() {
        if (userInfo != null) {
            // An empty real name shows a fixed placeholder instead of a blank label.
            if (!TextUtils.isEmpty(userInfo.getRealName())) {
                tvName.setText("" + userInfo.getRealName());
            } else {
                tvName.setText("无");
            }
            tvMobile.setText("" + userInfo.getUserName());
            // Only isB equal to 1 shows the hospital name, and it is written to both the belong
            // label and the belong title so the two never disagree; any other value shows the same
            // fallback text in both.
            if (userInfo.getIsB() == 1) {
                tvBelong.setText("" + userInfo.getHospitalName());
                tv_my_belong_title.setText("" + userInfo.getHospitalName());
            } else {
                tvBelong.setText("暂无归属医院");
                tv_my_belong_title.setText("暂无归属医院");
            }
            // The share entry is shown only for isAgent equal to 1 and hidden with GONE otherwise,
            // so it takes no layout space for other users.
            if (userInfo.getIsAgent() == 1) {
                tv_my_share.setVisibility(View.VISIBLE);
            } else {
                tv_my_share.setVisibility(View.GONE);
            }
            //加载图片
            if (!TextUtils.isEmpty(userInfo.getHeadPhoto())) {
                Glide.with(mContext).load(userInfo.getHeadPhoto()).into(iv_head);
            } else {
                // With no headPhoto address, the local icon_user drawable is loaded so a previous
                // avatar is not left in the view.
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_user)).into(iv_head);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getUserInfo();
        getMessageList();
        selectSignInDays();
        kcDiscussOrderList();
    }

    @Override
    protected void listener() {
        tvBelong.setOnClickListener(v -> insertCode("", "1"));
    }

    /**
     * Posts sid, userID and isCheck to the insertCode service and branches on the returned status:
     * "200" opens the hospital list, "202" opens the revoke screen with the hospital data, "403"
     * logs out, and anything else is shown as a toast.
     */
    public void insertCode(String codeID, String isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("isCheck", isCheck);
        UserReq.getInstance().getService(UserService.class)
                .insertCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status is compared as a string, so a numeric 200 must arrive as the text
                        // "200" to match.
                        if (bean.getStatus().equals("200")) {
                            //校验成功后进入医院列表
                            Logcat.e(TAG, "" + bean.getData());
                            mContext.nextActivity(HosActivity.class, false);
                        } else if (bean.getStatus().equals("403")) {
                            // Clearing the "userInfo" record before the dialog means the session
                            // is gone even if the user never presses OK; pressing it then clears
                            // the task stack and opens LoginActivity as a fresh task.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else if (bean.getStatus().equals("202")) {
                            //校验之后获取的返回信息是码关联的医院数据
                            String hospital = (String) bean.getData();
                            // For status "202" the data is cast to String and passed as the
                            // "hospital" extra, so RevokeHosActivity receives exactly what the
                            // server sent.
                            Intent intent = new Intent(mContext, RevokeHosActivity.class);
                            intent.putExtra("hospital", hospital);
                            mContext.nextActivity(intent, false);
                        } else {
                            // Unhandled statuses show the server's data as the toast text; the
                            // leading empty string turns a null into the text "null" rather than
                            // throwing.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    @OnClick({R.id.iv_message, R.id.tv_perfect, R.id.tv_order, R.id.tv_opinion, R.id.tv_customer, R.id.tv_set,
            R.id.ll_my_belong, R.id.tv_about, R.id.tv_buy, R.id.iv_head, R.id.tv_fav, R.id.tv_subscribe_exam, R.id.iv_change_old,
            R.id.tv_discuss, R.id.tv_my_share, R.id.tv_my_history})
    public void onViewClicked(View view) {
        // One handler serves every id listed in @OnClick; an id must be added both there and here
        // for a tap to have any effect.
        switch (view.getId()) {
            case R.id.iv_change_old:
                // The sign-in entry depends on the SignBean stored by selectSignInDays; until that
                // request has returned at least one record, a toast is shown instead of opening
                // SignActivity.
                if (bean != null) {
                    // The same five tracking extras (point_id, point_type, point_type_detail,
                    // sourceType, pointName) are attached to most intents here with fixed values
                    // per entry, and the target screen reads them by these exact keys.
                    Intent intent = new Intent(mContext, SignActivity.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("point_id", "159");
                    intent.putExtra("point_type", "wode:qiand");
                    intent.putExtra("point_type_detail", "wode:qiand:dj");
                    intent.putExtra("sourceType", "wode");
                    intent.putExtra("pointName", "签到-点击");
                    mContext.nextActivity(intent, false);
                } else {
                    ToastUtil.toastCenter(mContext, "没有获取到签到信息，请稍后再试！");
                }
                break;
            case R.id.iv_head:
                // The phone-change dialog reports the chosen row as an index: 0 starts the camera,
                // 1 opens the album, and any other value does nothing.
                SlipDialog.getInstance().showPhoneChange(mContext, v -> {
                    switch (v) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            openImg();
                            break;
                    }
                });
                break;
            case R.id.iv_message:
                Intent message = new Intent(mContext, MessageActivity.class);
                message.putExtra("point_id", "137");
                message.putExtra("point_type", "wode:xxtz");
                message.putExtra("point_type_detail", "wode:xxtz:dj");
                message.putExtra("sourceType", "wode");
                message.putExtra("pointName", "消息通知-点击");
                nextActivity(message, false);
                break;
            // The belong row shares the hospital check with the belong label, see listener().
            case R.id.ll_my_belong:
                insertCode("", "1");
                break;
            case R.id.tv_perfect:
                Intent infoIntent = new Intent(mContext, PersonalInfoActivity.class);
                // Passes the current userInfo so the personal-info screen starts from the loaded
                // profile; it is null if getUserInfo has not succeeded yet.
                infoIntent.putExtra("personalInfo", userInfo);
                infoIntent.putExtra("point_id", "149");
                infoIntent.putExtra("point_type", "wode:grxx");
                infoIntent.putExtra("point_type_detail", "wode:grxx:dj");
                infoIntent.putExtra("sourceType", "wode");
                infoIntent.putExtra("pointName", "个人信息-点击");
                nextActivity(infoIntent, false);
                break;
            case R.id.tv_order:
                Intent orderIntent = new Intent(mContext, MyOrderActivity.class);
                orderIntent.putExtra("point_id", "145");
                orderIntent.putExtra("point_type", "wode:wddd");
                orderIntent.putExtra("point_type_detail", "wode:wddd:dj");
                orderIntent.putExtra("sourceType", "wode");
                orderIntent.putExtra("pointName", "我的订单-点击");
                nextActivity(orderIntent, false);
                break;
            case R.id.tv_opinion:
                Intent feedIntent = new Intent(mContext, FeedBackActivity.class);
                feedIntent.putExtra("point_id", "151");
                feedIntent.putExtra("point_type", "wode:yjfk");
                feedIntent.putExtra("point_type_detail", "wode:yjfk:dj");
                feedIntent.putExtra("sourceType", "wode");
                feedIntent.putExtra("pointName", "意见反馈-点击");
                nextActivity(feedIntent, false);
                break;
            case R.id.tv_customer:
                Intent customerIntent = new Intent(mContext, CustomerActivity.class);
                customerIntent.putExtra("point_id", "161");
                customerIntent.putExtra("point_type", "wode:kfzx");
                customerIntent.putExtra("point_type_detail", "wode:kfzx:dj");
                customerIntent.putExtra("sourceType", "wode");
                customerIntent.putExtra("pointName", "客服中心-点击");
                nextActivity(customerIntent, false);
                break;
            case R.id.tv_set:
                Intent setIntent = new Intent(mContext, SetActivity.class);
                setIntent.putExtra("point_id", "153");
                setIntent.putExtra("point_type", "wode:shez");
                setIntent.putExtra("point_type_detail", "wode:shez:dj");
                setIntent.putExtra("sourceType", "wode");
                setIntent.putExtra("pointName", "设置-点击");
                nextActivity(setIntent, false);
                break;
            case R.id.tv_about:
                Intent aboutIntent = new Intent(mContext, AboutUsActivity.class);
                aboutIntent.putExtra("point_id", "154");
                aboutIntent.putExtra("point_type", "wode:shez");
                aboutIntent.putExtra("point_type_detail", "wode:shez:gywm");
                aboutIntent.putExtra("sourceType", "wode");
                aboutIntent.putExtra("pointName", "设置-关于我们");
                nextActivity(aboutIntent, false);
                break;
            case R.id.tv_buy:
                Intent buyIntent = new Intent(mContext, OrderPayedActivity.class);
                buyIntent.putExtra("point_id", "140");
                buyIntent.putExtra("point_type", "wode:ygnr");
                buyIntent.putExtra("point_type_detail", "wode:ygnr:dj");
                buyIntent.putExtra("sourceType", "wode");
                buyIntent.putExtra("pointName", "已购内容-点击");
                nextActivity(buyIntent, false);
                break;
            // Favorites, history, subscribed exams and discussion open with no extras, unlike the
            // entries above that carry tracking data.
            case R.id.tv_fav:
                nextActivity(new Intent(mContext, MyFavoriteActivity.class), false);
                break;
            case R.id.tv_my_history:
                nextActivity(new Intent(mContext, HistoryActivity.class), false);
                break;
            case R.id.tv_subscribe_exam:
                nextActivity(new Intent(mContext, SubscribeExamActivity.class), false);
                break;
            case R.id.tv_discuss:
                nextActivity(new Intent(mContext, UnDiscussActivity.class), false);
                break;
            case R.id.tv_my_share:
                Intent agentIntent = new Intent(mContext, AgentActivity.class);
                agentIntent.putExtra("point_id", "163");
                agentIntent.putExtra("point_type", "wode:wdyq");
                agentIntent.putExtra("point_type_detail", "wode:wdyq:dj");
                agentIntent.putExtra("sourceType", "wode");
                agentIntent.putExtra("pointName", "我的邀请-点击");
                mContext.nextActivity(agentIntent, false);
                break;
        }
    }

    /**
     * Starts a photo capture through Utils.takePhone and keeps the returned Uri in imgUri; when
     * KbPermissionUtils says a runtime request is needed, the capture waits until CAMERA is
     * granted.
     */
    public void openCamera() {
        if (KbPermissionUtils.needRequestPermission()) {
            KbPermission.with(mContext).requestCode(REQUEST_KEY_CAMERA).permission(Manifest.permission.CAMERA).callBack(new KbPermissionListener() {
                @Override
                public void onPermit(int requestCode, String... names) {
                    // Runs only after the permission is granted, so imgUri is updated only on that
                    // path or on the no-request path below.
                    imgUri = Utils.takePhone(mContext, imgUri);
                }

                @Override
                public void onCancel(int requestCode, String... names) {
                    // A refused permission does not retry; the user is sent to the system settings
                    // page instead.
                    KbPermissionUtils.goSetting(mContext);
                }
            }).send();
        } else {
            imgUri = Utils.takePhone(mContext, imgUri);
        }
    }

    /**
     * Opens the picture album through Utils.openAlbum, first asking for WRITE_EXTERNAL_STORAGE
     * when a runtime request is needed, with the same settings fallback on refusal as openCamera.
     */
    public void openImg() {
        if (KbPermissionUtils.needRequestPermission()) {
            KbPermission.with(mContext).requestCode(REQUEST_KEY_ALBUM).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callBack(new KbPermissionListener() {
                @Override
                public void onPermit(int requestCode, String... names) {
                    Utils.openAlbum(mContext);
                }

                @Override
                public void onCancel(int requestCode, String... names) {
                    KbPermissionUtils.goSetting(mContext);
                }
            }).send();
        } else {
            Utils.openAlbum(mContext);
        }
    }

    /**
     * 显示新头像并上传
     */
    public void upDateUserImg(Bitmap bitmap) {
        // The bitmap is shown at once so the user sees the new avatar before the upload finishes.
        Glide.with(mContext).load(bitmap).into(iv_head);
        // uploadFile reads <external cache dir>/head.jpg rather than this bitmap, so that file
        // must already hold the same image when this method is called.
        uploadFile();
    }

    /**
     * Red dot on the message icon, toggled by getMessageList.
     */
    @BindView(R.id.iv_point)
    ImageView iv_point;

    /**
     * 获取未读消息，有未读消息时显示红点
     */

    public void getMessageList() {
        // Asks for up to 100 notices with IsRead "0" starting at page index 0; only whether the
        // returned list is empty matters, since the dot is either shown or hidden.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("IsRead", "0");
        map.put("pageIndex", "0");
        map.put("pageShow", "100");
        UserReq.getInstance().getService(UserService.class).noticeList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean<MessageModel>>() {

                    @Override
                    public void onSuccess(CheckVerifyCodeBean<MessageModel> bean) {
                        if (bean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + bean.getData());
                            // Any unread notice, one or a hundred, shows the dot; an empty list
                            // hides it, so the dot clears after messages are read and the fragment
                            // starts again.
                            if (bean.getData().getData().size() > 0) {
                                iv_point.setVisibility(View.VISIBLE);
                            } else {
                                iv_point.setVisibility(View.GONE);
                            }
                        } else if (bean.getStatus().equals("403")) {
                            // Same logout path as insertCode: the stored record is cleared first
                            // and the dialog then restarts the task at LoginActivity.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Log.e(TAG, "" + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * Fetches the profile, keeps the first record in userInfo, copies isB and headPhoto into
     * loginBean and saves it under "userInfo", then calls setView.
     */
    public void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance().getService(UserService.class)
                .userInfo(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // Data is converted back to JSON text and read as an array; if it is
                            // not an array, the exception is caught below and userInfo keeps its
                            // earlier value.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                // An empty array leaves userInfo, loginBean and the views
                                // untouched.
                                JsonArray array = parser.parse(json).getAsJsonArray();
                                if (array.size() > 0) {
                                    // Only element 0 is used; any further records in the array are
                                    // ignored.
                                    userInfo = gson.fromJson(array.get(0), UserInfoBean.class);
                                    // 将isB和头像同步到登录信息并保存
                                    loginBean.setIsB(userInfo.getIsB());
                                    loginBean.setHeadPhoto(userInfo.getHeadPhoto());
                                    // Saving under the same "userInfo" key that the 403 branches
                                    // clear keeps the stored login record in step with the latest
                                    // isB and avatar.
                                    SPUtils.getInstance().saveData(mContext, "userInfo", loginBean);
                                    // gson.fromJson returns null for a JSON null element, and this
                                    // check keeps setView from running in that case.
                                    if (userInfo != null) setView();
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * Sign-in tile image and label, both switched between the signed and unsigned looks by
     * selectSignInDays.
     */
    @BindView(R.id.iv_change_old)
    ImageView iv_change_old;
    @BindView(R.id.tv_qd)
    TextView tv_qd;
    /**
     * Latest sign-in record; null until selectSignInDays gets a non-empty list, and onViewClicked
     * checks it before opening SignActivity.
     */
    SignBean bean;
    /**
     * 获取用户签到信息
     */
    public void selectSignInDays() {
        // Loads the user's sign-in records, stores the first one in the bean field and sets the
        // tile text and image to the signed or unsigned state for today.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance().getService(UserService.class)
                .selectSignInDays(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // The callback parameter is also called bean, which is why the field below
                        // is reached through MyFragment.this.bean.
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            // Here a parse failure is not caught, unlike in getUserInfo.
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            if (array != null) {
                                List<SignBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    list.add(gson.fromJson(array.get(i), SignBean.class));
                                }
                                // With an empty list the field and the tile keep whatever the
                                // previous start left in them.
                                if (list.size() > 0) {
                                    Logcat.i("test", list.get(0).toString());
                                    /**
                                     * 按日期比较最后一次签到与当天是否相同（不计时分秒）
                                     */
                                    MyFragment.this.bean = list.get(0);
                                    // A record with no last sign time counts as not signed today.
                                    if (!TextUtils.isEmpty(MyFragment.this.bean.getLastSignTime())) {
                                        // The server time is converted with Utils.UTCTimeToBeijing
                                        // so it uses the same clock as Utils.getSystem before the
                                        // two days are compared.
                                        String lastSignDay = Utils.UTCTimeToBeijing(MyFragment.this.bean.getLastSignTime());
                                        String currentDay = Utils.getSystem();
                                        // Both strings are parsed with the "yyyy-MM-dd" pattern
                                        // and compared as longs, so two times on the same calendar
                                        // day give equal values and pick the selected image; any
                                        // other day gives the plain image.
                                        if (Utils.StringToLong(lastSignDay, "yyyy-MM-dd").longValue() == Utils.StringToLong(currentDay, "yyyy-MM-dd").longValue()) {
                                            tv_qd.setText("今日已签到");
                                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_qd_bg_selected)).into(iv_change_old);
                                        } else {
                                            tv_qd.setText("今日未签到");
                                            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_qd_bg)).into(iv_change_old);
                                        }
                                    } else {
                                        tv_qd.setText("今日未签到");
                                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_qd_bg)).into(iv_change_old);
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    public void uploadFile() {
        // The path is built from the external cache directory plus "/head.jpg", the file that
        // upDateUserImg expects to have been written.
        String cacheDir = mContext.getExternalCacheDir() + "/";
        String path = cacheDir + "head.jpg";
        File file = new File(path);
        // The whole file becomes the "file" part of a multipart request, and its name head.jpg is
        // sent as the part's file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // A loading dialog is shown for the upload and dismissed in both the success and failure
        // callbacks, so it never stays open after the call ends.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        JavaReq.getInstance().getService(JavaService.class)
                .uploadFile("USER_HEADPHOTO", part)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava bean) {
                        // This service returns a numeric code instead of a status string; 200
                        // means the data is an object carrying the stored file address under
                        // "attUtl".
                        if (bean.getCode() == 200) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject json_attUtl = parser.parse(json).getAsJsonObject();
                            if (json_attUtl != null) {
                                // The address is passed straight to updateHeadPhoto, which links
                                // it to the account and then reloads the profile.
                                String attUtl = json_attUtl.get("attUtl").getAsString();
                                Logcat.i("test", "attUtl = " + attUtl);
                                updateHeadPhoto(attUtl);
                            }
                        } else {
                            // For a non-200 code the server's message is shown in an OK-only
                            // dialog with no action.
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + bean.getMessage(), null);
                        }
                        // Dismissed after either branch so the spinner closes whether or not the
                        // upload was accepted.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        alertDialog.dismiss();
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * Stores the uploaded avatar address on the account; on "200" it toasts and calls getUserInfo,
     * which saves the new headPhoto into loginBean and redraws the avatar from the server's copy.
     */
    public void updateHeadPhoto(String attUtl) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("headPhoto", attUtl);
        UserReq.getInstance().getService(UserService.class)
                .updateHeadPhoto(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "头像保存成功");
                            // Reloading here rather than setting the field directly means the view
                            // and stored record show what the server actually saved.
                            getUserInfo();
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 我的未点评的订单数量
     */
    private int discount_no;

    /**
     * Requests the orders not yet discussed for this user and hospital and shows their count as a
     * badge on the discussion entry.
     */
    public void kcDiscussOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // hid comes from loginBean, which getUserInfo updates only with isB and headPhoto, so the
        // hospital id is whatever was saved at login or earlier.
        map.put("hid", loginBean.getHospitalID());
        map.put("isDiscuss", 0);
        map.put("goodsCode", "cg");
        // Unlike the other start-up requests, this one shows a loading dialog on every start,
        // closed in both callbacks below.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .kcDiscussOrderList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject json_discuss = parser.parse(json).getAsJsonObject();
                            if (json_discuss != null) {
                                MyDiscussBean discussBean = gson.fromJson(json_discuss, MyDiscussBean.class);
                                // noCount is kept in discount_no and passed to the badge helper;
                                // BadgeViewUtils decides how a count such as zero is drawn.
                                discount_no = discussBean.getNoCount();
                                BadgeViewUtils.getInstance(mContext).setNumber(tv_discuss, discount_no);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                        // Dismissed after every status branch, including the logout and toast
                        // paths.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request only closes the dialog, leaving the previous badge
                        // number in place.
                        dialog.dismiss();
                    }
                }));
    }
}
