/*
 * Drives a courseware detail screen that lists one course's child items and lets the user open or
 * favourite it. The constructor reads the course and VIP flag from the launching Intent, then asks
 * the server whether the course is already favourited and logs a browse record. The host activity
 * then needs setAdapter before setOnListener, because the second wires a click listener onto the
 * adapter the first creates. Item clicks go through downloadCourseWare, which fetches URLs, checks
 * storage permission, downloads the file and opens a PDF reader. The isFav field is shared by the
 * status query, the toggle request and the heart icon update.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.DownloadUtil;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.learn.eightmodule.courseware.adapter.CourseWareDetailListAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.PdfReadActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CourseWareDetailPresenter extends BasePresenter {
    /**
     * Holds a single delegate, mAdapter, added through the adapters list in setAdapter.
     */
    protected DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private CourseWareDetailListAdapter mAdapter;
    private CourseWareDetailListActivity mContext;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Course passed in under the "data" extra; its child list supplies the rows and its class ID
     * keys the favourite and history calls.
     */
    CourseWareBean dataTwo;
    /**
     * Read from the "is_vip" extra, defaulting to false, and handed to both the adapter and the
     * click rule in setOnListener.
     */
    boolean isVip = false;

    /**
     * Sent as the "code" field in both favourite requests and used as the record type in the
     * browse history.
     */
    private String videoCode = "course";
    /**
     * Mirrors the server's favourite state; it changes only after a successful status query or
     * toggle, never on the click itself.
     */
    private boolean isFav = false;

    public CourseWareDetailPresenter(Activity activity) {
        super(activity);
        mContext = (CourseWareDetailListActivity) activity;
        dataTwo = (CourseWareBean) activity.getIntent().getSerializableExtra("data");
        isVip = activity.getIntent().getBooleanExtra("is_vip", false);
        // With no course the activity is finished at once and neither the favourite query nor the
        // history record runs.
        if (dataTwo == null) {
            ToastUtil.toastCenter(activity, "获取数据错误");
            activity.finish();
        } else {
            // Passes "1" as favSite, the same value the toggle in setOnListener sends, so both
            // requests address the same favourite record.
            isGoodsFav(dataTwo.getCourseWareClassID() , "1");
            History.getInstance().addBrowseRecord(loginBean, videoCode, dataTwo.getCourseWareClassID()+"");
        }
    }

    @Override
    public void setAdapter() {
        // The VirtualLayoutManager is only the DelegateAdapter's constructor argument; the
        // RecyclerView is given its own LinearLayoutManager below.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapter = new CourseWareDetailListAdapter(new LinearLayoutHelper(), dataTwo.getChildList(), isVip);
        adapters.add(mAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // Non-VIP users may open only the first row: position 0 downloads, any later position only
        // shows a toast. VIP users may open any row. Every click asks for type 1, the
        // download-and-read path.
        mAdapter.setItemClickListener((position) -> {
            if (isVip) {
                downloadCourseWare(dataTwo.getChildList().get(position), 1);
            } else {
                if (position > 0) {
                    ToastUtil.toastCenter(mContext, "该课件没有购买！");
                } else {
                    downloadCourseWare(dataTwo.getChildList().get(position), 1);
                }
            }
        });

        // Sends the opposite of the current state: when isFav is true the request carries 0
        // (remove), otherwise 1 (add).
        mContext.iv_fav.setOnClickListener(view -> {
            if (isFav) {
                setGoodsFav(dataTwo.getCourseWareClassID()+"", "1", 0);
            } else {
                setGoodsFav(dataTwo.getCourseWareClassID()+"", "1", 1);
            }
        });
    }

    /**
     * Posts the user ID, session ID and courseware ID, showing a loading dialog until the reply
     * arrives. On status 200 the reply's data is turned back into JSON and read for "seeUrl" and
     * "jxdownUrl". Type 0 hands jxdownUrl to an ACTION_VIEW Intent; type 1 downloads seeUrl and
     * opens the local file in PdfReadActivity.
     */
    public void downloadCourseWare(CourseWareBean data, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("CoursewareID", data.getCourseWareID());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).downloadCourseWare(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status is compared with String.equals on the returned value, unlike the
                        // favourite handlers, which use TextUtils.equals.
                        if (bean.getStatus().equals("200")) {
                            // Round-trips the data object through JSON so its fields can be read
                            // as a JsonObject without a typed bean.
                            String json = Utils.ObjectToJSON(bean.getData());
                            Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            final String finalSeeUrl = jsonObject.get("seeUrl").getAsString();
                            String jxdownUrl = jsonObject.get("jxdownUrl").getAsString();
                            Logcat.e("test", "seeUrl = " + finalSeeUrl);
                            if (type == 0) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(jxdownUrl);
                                intent.setData(content_url);
                                mContext.nextActivity(intent , false);
                            } else if (type == 1) {
                                String title = data.getCourseWareName();
                                // When a runtime request is needed, WRITE_EXTERNAL_STORAGE is
                                // requested with MainPresenter.REQUEST_CAMERA as the code; that
                                // same code is what onRequestPermissionsResult filters on, so the
                                // two must stay equal.
                                if (KbPermissionUtils.needRequestPermission()) {
                                    KbPermission.with(mContext)
                                            .requestCode(MainPresenter.REQUEST_CAMERA)
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                            .callBack(new KbPermissionListener() {
                                                @Override
                                                public void onPermit(int requestCode, String... permission) {
                                                    // The callback receives the downloaded file's
                                                    // location, which becomes the reader's "url" extra,
                                                    // while "parent_id" and "course_id" tie the reading
                                                    // session to this course and item.
                                                    DownloadUtil.downloadFile(title, mContext, finalSeeUrl, false, null, url -> {
                                                        Intent intent2 = new Intent(mContext, PdfReadActivity.class);
                                                        intent2.putExtra("title", title);
                                                        intent2.putExtra("url", url);
                                                        intent2.putExtra("parent_id", dataTwo.getCourseWareClassID()+"");
                                                        intent2.putExtra("course_id", data.getCourseWareID()+"");
                                                        mContext.nextActivity(intent2 , false);

                                                    });
                                                }

                                                @Override
                                                public void onCancel(int requestCode, String... permission) {
                                                    // Refusal sends the user to the system settings
                                                    // instead of downloading.
                                                    KbPermissionUtils.goSetting(mContext);
                                                }
                                            }).send();
                                } else {
                                    // The permission is already available here, so the file
                                    // downloads at once; the reader gets the same extras as above.
                                    DownloadUtil.downloadFile(title, mContext, finalSeeUrl, false, null, url -> {
                                        Intent intent2 = new Intent(mContext, PdfReadActivity.class);
                                        intent2.putExtra("title", title);
                                        intent2.putExtra("url", url);
                                        intent2.putExtra("parent_id", dataTwo.getCourseWareClassID()+"");
                                        intent2.putExtra("course_id", data.getCourseWareID()+"");
                                        mContext.nextActivity(intent2 , false);

                                    });
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            // A 403 reply clears the stored "userInfo" data, then shows a
                            // single-button dialog whose button restarts at LoginActivity with the
                            // task cleared, so the back stack is emptied.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                            Logcat.e(TAG, bean.getData() + "");
                        }
                        // Reached after every status branch, so the loading dialog closes whether
                        // the reply was 200, 403 or an error message.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        // Network or parsing failures only log the message; no toast is shown.
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * The activity has to forward its permission results here; only results for REQUEST_CAMERA go
     * on to KbPermission, which then calls onPermit or onCancel.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MainPresenter.REQUEST_CAMERA) {
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Asks the server whether the current user has favourited the given item; on status 200 it
     * reads "isFav" as an int, treating exactly 1 as favourited, and refreshes the icon.
     * TextUtils.equals gives false rather than throwing when the status is null.
     */
    public void isGoodsFav(String videoId, String favSite) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", videoId);
        map.put("code", videoCode);
        map.put("favSite", favSite);
        UserReq.getInstance().getService(UserService.class).isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200" , bean.getStatus())) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Utils.initGson();
                            JsonObject jsonObject = parser.parse(s).getAsJsonObject();
                            if (jsonObject != null) {
                                // This local shadows the field, so the field is written through
                                // the qualified CourseWareDetailPresenter.this reference below.
                                int isFav = jsonObject.get("isFav").getAsInt();
                                CourseWareDetailPresenter.this.isFav = (isFav == 1);
                                updateFav(CourseWareDetailPresenter.this.isFav);
                            }
                        } else if (TextUtils.equals("403" , bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData()+"");
                        }
                    }

                    // A failed query leaves isFav false and the icon as the layout set it.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Swaps the heart image on iv_fav through Glide, selected icon for true and normal icon for
     * false.
     */
    public void updateFav(boolean isFav) {
        if (isFav) {
            Glide.with(mContext).load(R.mipmap.icon_train_fav_sel).into(mContext.iv_fav);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_train_fav_nor).into(mContext.iv_fav);
        }
    }

    /**
     * Sends the requested state as "isFav" (1 add, 0 remove) alongside the same user, item, code
     * and site fields as the status query.
     */
    public void setGoodsFav(String videoId, String favSite, int isFavStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", videoId);
        map.put("code", videoCode);
        map.put("favSite", favSite);
        map.put("isFav", isFavStatus);
        UserReq.getInstance().getService(UserService.class).setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200" , bean.getStatus())) {
                            // The field follows the value that was sent, not a value read back.
                            // For example, with isFav true a click sends 0; on a 200 reply isFav
                            // becomes false and the normal icon is loaded.
                            isFav = (isFavStatus == 1);
                            if (isFav) {
                                ToastUtil.toastCenter(mContext, "已收藏");
                            } else {
                                ToastUtil.toastCenter(mContext, "取消收藏");
                            }
                            updateFav(isFav);
                        } else if (TextUtils.equals("403" , bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class , Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    // On failure neither isFav nor the icon changes, so the next click sends the
                    // same request again.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }
}
