/*
 * Loads a courseware list from VideoService into a single-section RecyclerView. When an item is
 * tapped, it fetches that item's links and either opens the file in an external viewer or
 * downloads it and opens PdfReadActivity. The activity calls setAdapter, setOnListener and
 * courseWareList in that order, because setOnListener needs the adapter that setAdapter creates.
 * The data list is shared: the adapter is built on it, courseWareList refills it, and
 * downloadCourseWare reads from it by the tapped position. Storage permission results come back
 * through onRequestPermissionsResult.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import com.peltavio.xxy.main.learn.professional_promotion.adapter.HospitalCourseWareAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.PdfReadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HospitalCourseWarePresenter extends BasePresenter {
    /**
     * Cast from the constructor argument; the presenter reaches the activity's bound views and
     * nextActivity through this field.
     */
    HospitalCourseWareActivity mContext;

    /**
     * Shared with the adapter created in setAdapter. courseWareList replaces its contents, and
     * downloadCourseWare looks up items by adapter position, so positions stay meaningful only
     * while this list matches what the adapter shows.
     */
    List<CourseWareBean> data = new ArrayList<>();

    private DownloadUtil mDownloadUtil;

    private VirtualLayoutManager layoutManager;

    private HospitalCourseWareAdapter mAdapter;

    protected DelegateAdapter delegateAdapter;

    /**
     * Sections handed to delegateAdapter; here the only section is mAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private String type_price;

    private String mVideoPath;

    /**
     * Throws ClassCastException if context is not a HospitalCourseWareActivity, because every view
     * access goes through the cast field.
     */
    public HospitalCourseWarePresenter(Activity context) {
        super(context);
        mContext = (HospitalCourseWareActivity) context;
    }

    @Override
    public void setAdapter() {
        // Cleared first so that calling setAdapter again does not add a second copy of the old
        // section to the new DelegateAdapter.
        adapters.clear();
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);

        // 课件adapter
        mAdapter = new HospitalCourseWareAdapter(new LinearLayoutHelper(), data);
        // mAdapter lays out its rows linearly and is the only section. setOnListener depends on
        // this instance already existing.
        adapters.add(mAdapter);

        // 添加所有适配器到主适配器
        delegateAdapter.addAdapters(adapters);

        // The VirtualLayoutManager must be the RecyclerView's layout manager so that the
        // DelegateAdapter built on it can lay out its sections.
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // Row taps pass the adapter position and the action type straight to downloadCourseWare.
        // This line throws NullPointerException if setAdapter has not run first.
        mAdapter.setItemViewClickListener((position, type) -> {
            downloadCourseWare(position, type);
        });
    }

    /**
     * 本院精选课件列表
     */
    public void courseWareList() {
        // Requests page 0 with a page size of 9999, so the whole list arrives in one response and
        // no further pages are fetched. Format is sent as an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("Format", "");
        map.put("pageIndex", 0);
        map.put("pageShow", 9999);

        VideoReq.getInstance().getService(VideoService.class).coursewareList(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status strings are compared with equals, so each branch matches exact
                        // text: 200 fills the list, 403 signs the user out, 202 shows the empty
                        // view, and any other status also toasts the returned data.
                        if (bean.getStatus().equals("200")) {
                            List<CourseWareBean> beanList = new ArrayList<>();
                            // bean.getData() is turned back into JSON text and parsed again. It
                            // must be an object whose data member is an array, or getAsJsonObject
                            // or getAsJsonArray throws.
                            String mData = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonArray chapterArray = new JsonParser().parse(mData).getAsJsonObject().get("data").getAsJsonArray();
                            beanList.clear();
                            for (int i = 0; i < chapterArray.size(); i++) {
                                //解析
                                CourseWareBean objectBean = gson.fromJson(chapterArray.get(i), CourseWareBean.class);
                                // Gson returns null for a JSON null element, and such elements are
                                // dropped: an array of three entries with one null yields two
                                // beans.
                                if (objectBean != null) {
                                    beanList.add(objectBean);
                                }
                            }
                            Logcat.e(TAG, "data = " + beanList.toString());

                            // The shared list is refilled in place rather than replaced, so the
                            // adapter built on it and later position lookups both see the new
                            // items.
                            data.clear();
                            data.addAll(beanList);
                            // An empty result swaps the RecyclerView for c_layout_null; an empty
                            // data array, for example, leaves size 0 and shows the empty view.
                            if (data.size() > 0) {
                                mContext.rv_home.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            } else {
                                mContext.rv_home.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }

                            mAdapter.setNewData(data);
                        } else if (bean.getStatus().equals("403")) {
                            // The userInfo store is cleared before the dialog opens. The dialog's
                            // only button opens LoginActivity with NEW_TASK and CLEAR_TASK, so the
                            // existing back stack is dropped.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else if (bean.getStatus().equals("202")) {
                            // 202 only switches to the empty view; the list contents and the
                            // adapter are left untouched.
                            mContext.rv_home.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        } else {
                            // Any other status toasts the returned data as text and hides the
                            // list.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                            Logcat.e(TAG, "" + bean.getData());
                            mContext.rv_home.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure this only logs; visibility and the current list stay as they
                        // were.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 获取下载地址
     *
     * @param position
     * @param type     0 = 在线阅读 其他 = 下载
     */
    public void downloadCourseWare(int position, int type) {

        // position must be a valid index into data when this is called, or data.get throws before
        // the request is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("CoursewareID", data.get(position).getCourseWareID());

        // The loading dialog stays up during the request and is dismissed at the end of onSuccess
        // and in onFailure.
        AlertDialog mLoadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).downloadCourseWare(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // The response data must be an object with string members downloadUrl,
                            // seeUrl and jxdownUrl, all of which are read here. A missing member
                            // makes get return null, and the getAsString call then throws.
                            String mData = Utils.ObjectToJSON(bean.getData());
                            Utils.initGson();
                            JsonObject object = new JsonParser().parse(mData).getAsJsonObject();
                            String downloadUrl = object.get("downloadUrl").getAsString();
                            String seeUrl = object.get("seeUrl").getAsString();
                            object.get("jxdownUrl").getAsString();

                            // Type 0 opens the file from downloadUrl in an external viewer; any
                            // other value downloads seeUrl and opens it in PdfReadActivity.
                            if (type == 0) {
                                //在线阅读
                                String str = "https://app.example:8103/" + downloadUrl;
                                // An ACTION_VIEW intent on the composed address lets the system
                                // choose an app that handles that link.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(str);
                                intent.setData(uri);
                                mContext.nextActivity(intent, false);
                            } else {
                                //下载
                                String kjmc = data.get(position).getCourseWareName();
                                // When KbPermissionUtils reports that a request is needed,
                                // write-storage permission is requested under
                                // MainPresenter.REQUEST_CAMERA, the same code
                                // onRequestPermissionsResult filters on; otherwise the download
                                // starts at once. kjmc is captured at tap time, but the other
                                // extras read data by position only when the download finishes, so
                                // they rely on the list keeping its order until then.
                                if (KbPermissionUtils.needRequestPermission()) {
                                    KbPermission.with(mContext)
                                            .requestCode(MainPresenter.REQUEST_CAMERA)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .callBack(new KbPermissionListener() {
                                                @Override
                                                public void onPermit(int requestCode, String... permission) {
                                                    // Downloads seeUrl under the courseware name, and
                                                    // the value passed back to the callback becomes the
                                                    // url extra for PdfReadActivity. course_id and
                                                    // point_id both carry the CourseWareID, and the
                                                    // numeric ids become strings by prefixing an empty
                                                    // string.
                                                    DownloadUtil.downloadFile(kjmc, mContext, seeUrl, false, null, mUrl -> {
                                                        Intent intent = new Intent(mContext, PdfReadActivity.class);
                                                        intent.putExtra("title", kjmc);
                                                        intent.putExtra("url", mUrl);
                                                        intent.putExtra("parent_id", "" + data.get(position).getParentID());
                                                        intent.putExtra("course_id", "" + data.get(position).getCourseWareID());
                                                        intent.putExtra("point_id", "" + data.get(position).getCourseWareID());
                                                        intent.putExtra("point_type", "kslx:zyts:byjxkj");
                                                        intent.putExtra("point_type_detail", "kslx:zyts:byjxkj:kjll");
                                                        intent.putExtra("sourceType", "kslx");
                                                        intent.putExtra("pointName", "" + data.get(position).getCourseWareName());
                                                        mContext.nextActivity(intent, false);
                                                    });
                                                }

                                                @Override
                                                public void onCancel(int requestCode, String... permission) {
                                                    // If the user refuses, they are sent to settings
                                                    // through KbPermissionUtils.goSetting and no
                                                    // download starts.
                                                    KbPermissionUtils.goSetting(mContext);
                                                }
                                            }).send();
                                } else {
                                    // Same download and PdfReadActivity extras as in the permitted
                                    // branch above; a change to one should be mirrored in the
                                    // other.
                                    DownloadUtil.downloadFile(kjmc, mContext, seeUrl, false, null, mUrl -> {
                                        Intent intent = new Intent(mContext, PdfReadActivity.class);
                                        intent.putExtra("title", kjmc);
                                        intent.putExtra("url", mUrl);
                                        intent.putExtra("parent_id", "" + data.get(position).getParentID());
                                        intent.putExtra("course_id", "" + data.get(position).getCourseWareID());
                                        intent.putExtra("point_id", "" + data.get(position).getCourseWareID());
                                        intent.putExtra("point_type", "kslx:zyts:byjxkj");
                                        intent.putExtra("point_type_detail", "kslx:zyts:byjxkj:kjll");
                                        intent.putExtra("sourceType", "kslx");
                                        intent.putExtra("pointName", "" + data.get(position).getCourseWareName());
                                        mContext.nextActivity(intent, false);
                                    });
                                }
                            }

                        } else if (bean.getStatus().equals("403")) {
                            // Same sign-out handling as in courseWareList.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Other statuses only toast and log the returned data; nothing is
                            // opened.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                            Logcat.e(TAG, "" + bean.getData());
                        }
                        // Reached after every status branch above, so the dialog closes whatever
                        // the status was.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure this logs and closes the loading dialog; nothing is opened.
                        Logcat.e(TAG, "" + e.getMessage());
                        mLoadingDialog.dismiss();
                    }
                }));
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only results with the request code used in downloadCourseWare are passed to
        // KbPermission; results with any other code are ignored here.
        if (requestCode == MainPresenter.REQUEST_CAMERA) {
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
