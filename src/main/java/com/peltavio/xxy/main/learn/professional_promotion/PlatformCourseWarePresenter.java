/*
 * Runs a screen that browses courseware as a three-level tree and opens a chosen file as a PDF.
 * The shared list data holds the top-level entries that courseWareOne fetches. The first click on
 * a group fills its child list through courseWareTwo. The first click on a child fills that
 * child's own list through kcCheckPayOrder, which records a purchase flag and then calls
 * courseWareThree. A list that is still empty triggers a request, while a filled one just expands.
 * Tapping a file row calls downloadCourseWare, which fetches the file's URLs, asks for storage
 * permission when needed, downloads the file and starts PdfReadActivity; setAdapter must run
 * before setOnListener, and the activity must forward permission results to
 * onRequestPermissionsResult.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.download.DownloadUtil;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.professional_promotion.adapter.PlatformCourseWareExpandAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.PdfReadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the courseware tree in data and links the activity's views, the adapter and the network
 * calls. TAG and loginBean come from BasePresenter, and loginBean supplies the userID and sid sent
 * with every request here.
 */
public class PlatformCourseWarePresenter extends BasePresenter {
    /**
     * Typed reference to the constructor's Activity. It gives access to the activity's views
     * (expand_lv, iv_back, c_layout_null) and to nextActivity.
     */
    PlatformCourseWareActivity mContext;
    private PlatformCourseWareExpandAdapter adapter;
    /**
     * Top-level entries, each holding a child list that in turn holds grandchildren. The same list
     * object is handed to the adapter. The handlers index it as
     * data[group].childList[child].childList[grandChild], so positions coming from the views must
     * match its current contents.
     */
    List<CourseWareBean> data = new ArrayList<>();

    public PlatformCourseWarePresenter(Activity context) {
        super(context);
        // The cast makes construction throw ClassCastException if any other Activity type is
        // passed in.
        mContext = (PlatformCourseWareActivity) context;
    }

    @Override
    public void setAdapter() {
        // Builds the adapter over the same data list and passes loginBean.getIsB() through
        // unchanged. setOnListener registers on this adapter, so this method has to run first or
        // that call meets a null field.
        adapter = new PlatformCourseWareExpandAdapter(mContext, data, loginBean.getIsB());
        mContext.expand_lv.setAdapter(adapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        //科目分组展开点击
        mContext.expand_lv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Toggles a top-level group by hand. An open group collapses and a closed group with
            // loaded children expands. A closed group with an empty child list is fetched by
            // courseWareTwo, which expands it only if the server returns entries.
            if (mContext.expand_lv.isGroupExpanded(groupPosition)) {
                mContext.expand_lv.collapseGroup(groupPosition);//合并分栏
            } else {
                // getChildList() must not be null here. An empty list means the children are not
                // loaded yet or came back empty before, so every such click sends the request
                // again.
                if (data.get(groupPosition).getChildList().size() > 0) {
                    //展开的时候打开文件夹
                    mContext.expand_lv.expandGroup(groupPosition);
                } else {
                    //获取下级课件
                    courseWareTwo(data.get(groupPosition).getCourseWareClassID(), groupPosition);
                }
            }
            // Records a tracking event on every group click, whichever branch ran. The class ID
            // and name are turned into strings by prefixing "", and the tag strings are passed as
            // they stand.
            PointEventUtils.pointEvent(loginBean, "" + data.get(groupPosition).getCourseWareClassID(), "kslx:zyts:ptjxkj", "kslx:zyts:ptjxkj:km", Utils.getSystem(), Utils.getSystem(), "kslx", "" + data.get(groupPosition).getCourseWareClassName());
            // Returning true tells ExpandableListView that the click is handled, so its built-in
            // toggle does not run on top of the manual one above.
            return true;
        });
        // Handles clicks inside a group's nested CustomExpandableListView. Each child of a
        // top-level group is a group of that nested list, so childPosition doubles as the nested
        // group index.
        adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(int groupPosition, int childPosition, CustomExpandableListView subCExpandableListView) {
                // The same lazy rule one level down. Loaded grandchildren just expand; otherwise
                // kcCheckPayOrder checks the purchase and chains to courseWareThree, which fills
                // and expands them.
                if (subCExpandableListView.isGroupExpanded(childPosition)) {
                    subCExpandableListView.collapseGroup(childPosition);//合并分栏
                } else {

                    if (data.get(groupPosition).getChildList().get(childPosition).getChildList().size() > 0) {
                        //展开的时候打开文件夹
                        subCExpandableListView.expandGroup(childPosition);
                    } else {
                        // This is the same object held in data, so the purchase flag set on it
                        // later stays on that entry.
                        CourseWareBean subCourseWareBean = data.get(groupPosition).getChildList().get(childPosition);
                        //获取下级课件
                        kcCheckPayOrder(subCourseWareBean, groupPosition, childPosition, subCExpandableListView);
                    }

                }
                // Logs the child click the same way as a group click, using the child's class ID
                // and name, whether the click collapsed, expanded or fetched.
                PointEventUtils.pointEvent(loginBean, "" + data.get(groupPosition).getChildList().get(childPosition).getCourseWareClassID(), "kslx:zyts:ptjxkj", "kslx:zyts:ptjxkj:km", Utils.getSystem(), Utils.getSystem(), "kslx", "" + data.get(groupPosition).getChildList().get(childPosition).getCourseWareClassName());

            }

            @Override
            public void OnOptionViewClick(int groupPosition, int childPosition, int grandChild, View view) {

                int id = view.getId();
                // Only taps on the c_layout_title view open a file. Type 1 selects the branch of
                // downloadCourseWare that downloads the file and opens it in the app.
                if (id == R.id.c_layout_title) {
                    //文件夹的课件查看
                    downloadCourseWare(groupPosition, childPosition, grandChild, 1);

                }
            }

            @Override
            public void OnOptionClick(int groupPosition, int groupPosition1, int groupPosition2) {

            }
        });
    }

    //课件一级目录
    public void courseWareOne() {
        // The top level is requested with only userID and sid.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The dialog appears before the request. It is dismissed at the end of onSuccess or in
        // onFailure, so it closes in every outcome the observer receives.
        AlertDialog loading = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).courseWareOne(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            // The data is turned back into JSON text and parsed. On status 200 it
                            // must be a JSON array, since getAsJsonArray throws for anything else.
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser p = new JsonParser();
                            JsonArray array = p.parse(json).getAsJsonArray();
                            List<CourseWareBean> dataList = new ArrayList<>();
                            dataList.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array.get(i), CourseWareBean.class);
                                    // Gson yields null for a JSON null element, and such elements
                                    // are skipped. For example, [A, null, B] gives two beans.
                                    if (bean != null) {
                                        dataList.add(bean);
                                    }
                                }
                            }
                            // The contents are replaced in place instead of assigning a new list,
                            // so the adapter keeps the same list object it was built with.
                            data.clear();
                            data.addAll(dataList);
                            // An empty result hides the tree and shows the c_layout_null view
                            // instead.
                            if (data.size() > 0) {
                                mContext.expand_lv.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            } else {
                                mContext.expand_lv.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                            // setNewData receives the list object the adapter already holds, now
                            // refilled.
                            adapter.setNewData(data);
                        } else if (response.getStatus().equals("403")) {
                            // Status 403 clears the stored "userInfo" and shows a dialog with a
                            // single button. That button opens LoginActivity with NEW_TASK and
                            // CLEAR_TASK, which removes the activities already in the task.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other status shows the response data as a toast and logs it.
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                            Logcat.e(TAG, "" + response.getData());
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Request failures are only logged, and the tree keeps its previous
                        // contents.
                        Logcat.e(TAG, "" + e.getMessage());
                        loading.dismiss();
                    }
                }));
    }


    //课件二级目录
    public void courseWareTwo(String ccId, int groupPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // ccID is the group's CourseWareClassID. The fixed values sent with it (vipType and
        // counterMark "-1", pageIndex "0", pageShow "1000") do not change between calls.
        map.put("ccID", ccId);
        map.put("hid", loginBean.getHospitalID());
        map.put("vipType", "-1");
        map.put("version", "" + Utils.getAppVersionCode(mContext));
        map.put("counterMark", "-1");
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        AlertDialog loading = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).courseWareTwo(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            // Here the dialog is dismissed at the start of each status branch,
                            // before any parsing.
                            loading.dismiss();
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser p = new JsonParser();
                            JsonArray array = p.parse(json).getAsJsonArray();
                            List<CourseWareBean> dataList = new ArrayList<>();
                            dataList.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array.get(i), CourseWareBean.class);
                                    if (bean != null) {
                                        dataList.add(bean);
                                    }
                                }
                            }

                            // Only a non-empty result replaces the group's children and expands
                            // the group. An empty result leaves the list empty and shows a toast,
                            // so the next click asks again.
                            if (dataList.size() > 0) {
                                //请求下级目录替换成功
                                data.get(groupPosition).getChildList().clear();
                                data.get(groupPosition).getChildList().addAll(dataList);
                                //展开的时候打开文件夹
                                mContext.expand_lv.expandGroup(groupPosition);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件！");
                            }
                        } else if (response.getStatus().equals("403")) {
                            loading.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            loading.dismiss();
                            // Other statuses are only logged here, with no toast.
                            Logcat.e(TAG, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loading.dismiss();
                    }
                }));
    }

    //文件夹下课件目录
    public void courseWareThree(String ccId, String format, int groupPosition, int childPosition, CustomExpandableListView childExpandView) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The format value is sent under the key "Format". The only caller here, kcCheckPayOrder,
        // passes an empty string.
        map.put("Format", format);
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        map.put("ccID", "" + ccId);
        AlertDialog loading = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class).courseWareThree(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            List<CourseWareBean> dataList = new ArrayList<>();
                            dataList.clear();
                            Gson gson = Utils.initGson();
                            JsonParser p = new JsonParser();
                            JsonObject objec = p.parse(json).getAsJsonObject();
                            // Unlike the two upper levels, this payload is an object, and its
                            // "data" member holds the array.
                            JsonArray array = objec.get("data").getAsJsonArray();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array.get(i), CourseWareBean.class);
                                    if (bean != null) {
                                        dataList.add(bean);
                                    }
                                }
                            }

                            // A non-empty result fills data[group].childList[child].childList. It
                            // then expands childPosition in the nested list passed in, not in
                            // expand_lv.
                            if (dataList.size() > 0) {
                                //请求下级目录替换成功
                                data.get(groupPosition).getChildList().get(childPosition).getChildList().clear();
                                data.get(groupPosition).getChildList().get(childPosition).getChildList().addAll(dataList);
                                //展开的时候打开文件夹
                                childExpandView.expandGroup(childPosition);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件");
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                        }
                        // Dismissed once after any status, whereas courseWareTwo dismisses inside
                        // each branch.
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loading.dismiss();
                    }
                }));
    }

    // 验证课程是否买过
    public void kcCheckPayOrder(CourseWareBean subCourseWareBean, int groupPosition, int childPosition, CustomExpandableListView subCExpandableListView) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // kcId is the child's CourseWareClassID, the same value that courseWareThree later sends
        // as ccID.
        map.put("kcId", subCourseWareBean.getCourseWareClassID());
        map.put("order_code", "course");
        // No loading dialog is shown for this check. courseWareThree shows its own once this step
        // succeeds.
        PayReq.getInstance().getService(PayService.class).kcCheckPayOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser p = new JsonParser();
                            JsonObject object = p.parse(json).getAsJsonObject();
                            // A hasOrder of "1" sets the vip flag to true and any other string
                            // sets it to false. The grandchild fetch runs in both cases.
                            if (object != null) {
                                // 已购买为1
                                if (object.get("hasOrder").getAsString().equals("1")) {
                                    subCourseWareBean.setVip(true);
                                } else {
                                    subCourseWareBean.setVip(false);
                                }
                                // The calls run in sequence: this check completes before
                                // courseWareThree starts, and it passes an empty format.
                                courseWareThree(subCourseWareBean.getCourseWareClassID(), "", groupPosition, childPosition, subCExpandableListView);
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // On other statuses nothing is fetched, so the nested group stays
                            // closed and the next click repeats the check.
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //文件夹下课件目录
    public void courseWareThreeEight(String ccId, String format, int groupPosition, int childPosition, CustomExpandableListView childExpandView) {
        // Sends the same parameters and handles the reply the same way as courseWareThree. The
        // request goes through BookReq and BookService instead of VideoReq and VideoService.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("Format", format);
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        map.put("ccID", "" + ccId);
        AlertDialog loading = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).courseWareThreeEight(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            List<CourseWareBean> dataList = new ArrayList<>();
                            dataList.clear();
                            Gson gson = Utils.initGson();
                            JsonParser p = new JsonParser();
                            JsonObject objec = p.parse(json).getAsJsonObject();
                            JsonArray array = objec.get("data").getAsJsonArray();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array.get(i), CourseWareBean.class);
                                    if (bean != null) {
                                        dataList.add(bean);
                                    }
                                }
                            }

                            if (dataList.size() > 0) {
                                //请求下级目录替换成功
                                data.get(groupPosition).getChildList().get(childPosition).getChildList().clear();
                                data.get(groupPosition).getChildList().get(childPosition).getChildList().addAll(dataList);
                                //展开的时候打开文件夹
                                childExpandView.expandGroup(childPosition);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件");
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //课件查看与下载
    public void downloadCourseWare(int groupPosition, int childPosition, int grandChild, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The file entry is found by three indices, so all three must be in range for the current
        // data. Its CourseWareID is the only item-specific value sent.
        map.put("CoursewareID", data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareID());
        VideoReq.getInstance().getService(VideoService.class).downloadCourseWare(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Utils.initGson();
                            JsonParser p = new JsonParser();
                            // The response object must hold string members downloadUrl, seeUrl and
                            // jxdownUrl. A missing or JSON-null member makes these reads fail
                            // before any branch runs.
                            JsonObject object = p.parse(json).getAsJsonObject();
                            object.get("downloadUrl").getAsString();
                            String seeUrl = object.get("seeUrl").getAsString();
                            String jxdownUrl = object.get("jxdownUrl").getAsString();
                            // Type 0 passes jxdownUrl to any app that handles ACTION_VIEW for that
                            // URI. Type 1 downloads seeUrl and opens it in the app. Any other type
                            // does nothing once the request returns.
                            if (type == 0) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(jxdownUrl));
                                mContext.nextActivity(intent, false);
                            } else if (type == 1) {
                                //下载文件到本地
                                String title = data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareName();

                                // Storage permission is requested only when KbPermissionUtils
                                // reports that it is needed. Both paths then run the same
                                // download.
                                if (KbPermissionUtils.needRequestPermission()) {
                                    // The request code is MainPresenter.REQUEST_CAMERA, the same
                                    // code that onRequestPermissionsResult filters on. This
                                    // callback fires only if the activity forwards the result
                                    // there.
                                    KbPermission.with(mContext)
                                            .requestCode(MainPresenter.REQUEST_CAMERA)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .callBack(new KbPermissionListener() {
                                                @Override
                                                public void onPermit(int requestCode, String... permission) {
                                                    // The file is saved under title, and the callback
                                                    // receives its local path, which becomes the "url"
                                                    // extra. point_id and pointName are read from data
                                                    // again at that moment, so the indices must still
                                                    // match the same entry.
                                                    DownloadUtil.downloadFile(title, mContext, seeUrl, false, null, filepath -> {
                                                        Intent intent1 = new Intent(mContext, PdfReadActivity.class);
                                                        intent1.putExtra("title", title);
                                                        intent1.putExtra("url", filepath);
                                                        intent1.putExtra("point_id", "" + data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareID());
                                                        intent1.putExtra("point_type", "kslx:zyts:ptjxkj");
                                                        intent1.putExtra("point_type_detail", "kslx:zyts:ptjxkj:kjll");
                                                        intent1.putExtra("sourceType", "kslx");
                                                        intent1.putExtra("pointName", "" + data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareName());
                                                        mContext.nextActivity(intent1, false);
                                                    });

                                                }

                                                @Override
                                                public void onCancel(int requestCode, String... permission) {
                                                    // If the permission is refused, the user is sent to
                                                    // the settings screen and no download starts.
                                                    KbPermissionUtils.goSetting(mContext);
                                                }
                                            })
                                            .send();
                                } else {
                                    // This path opens the file with the same extras as the permission path.
                                    DownloadUtil.downloadFile(title, mContext, seeUrl, false, null, filepath -> {
                                        Intent intent1 = new Intent(mContext, PdfReadActivity.class);
                                        intent1.putExtra("title", title);
                                        intent1.putExtra("url", filepath);
                                        intent1.putExtra("point_id", "" + data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareID());
                                        intent1.putExtra("point_type", "kslx:zyts:ptjxkj");
                                        intent1.putExtra("point_type_detail", "kslx:zyts:ptjxkj:kjll");
                                        intent1.putExtra("sourceType", "kslx");
                                        intent1.putExtra("pointName", "" + data.get(groupPosition).getChildList().get(childPosition).getChildList().get(grandChild).getCourseWareName());
                                        mContext.nextActivity(intent1, false);
                                    });
                                }

                            }

                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Other statuses show the response data as a toast and log it, and no
                            // file is opened.
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                            Logcat.e(TAG, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards only results with the REQUEST_CAMERA code to KbPermission, which passes them on
        // to the listener registered in downloadCourseWare. Results with other codes are ignored
        // here.
        if (requestCode == MainPresenter.REQUEST_CAMERA) {
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

}
