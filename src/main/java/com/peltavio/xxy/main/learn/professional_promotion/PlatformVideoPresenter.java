/*
 * Loads video categories in three levels from VideoService into one shared list, data, which is
 * given to the expandable adapter. videoOne fills data at startup. Tapping a group whose child
 * list is empty calls videoTwo to fill that list, and tapping a level-two row with no children
 * calls videoThree. Tapping a level-three item opens VideoPlayActivity. Fetched levels stay cached
 * in the beans, so later taps expand without a request, and a 403 status from any request clears
 * the stored user info and sends the user to login.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.OnRvItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.classify.view.CustomExpandableListView;
import com.peltavio.xxy.main.learn.professional_promotion.adapter.PlatformVideoExpandAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformVideoPresenter extends BasePresenter {

    private PlatformVideoActivity mContext;   //定义具体实现类
    private PlatformVideoExpandAdapter adapter;
    /**
     * Level one. Each element's child list holds level two, and those elements' child lists hold
     * level three. The fetch methods fill these lists in place.
     */
    private List<VideoBean> data = new ArrayList<>();

    public PlatformVideoPresenter(Activity context) {
        super(context);
        // The cast means only a PlatformVideoActivity may be passed; any other Activity throws
        // ClassCastException. The presenter reads that activity's rv_home and c_layout_null fields
        // directly.
        this.mContext = (PlatformVideoActivity) context;
    }

    @Override
    public void setAdapter() {
        // Needs rv_home already bound, and must run before setOnListener, which registers on this
        // adapter.
        adapter = new PlatformVideoExpandAdapter(mContext, data);
        mContext.rv_home.setAdapter(adapter);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void setOnListener() {
        // The listener returns true, so the list's own expand and collapse does not also run;
        // every state change on a group happens here.
        mContext.rv_home.setOnGroupClickListener((expandableListView, view, i, l) -> {
            if(mContext.rv_home.isGroupExpanded(i)){
                mContext.rv_home.collapseGroup(i);
            } else {
                // A group is expanded directly only when level two is cached. For example, the
                // first tap on group 2 with an empty child list calls videoTwo(data.get(2), 2),
                // which expands it on success; a later tap just expands.
                if(data.get(i).getChildList().size() > 0){
                    mContext.rv_home.expandGroup(i);
                } else {
                    videoTwo(data.get(i), i);
                }
            }
            // An analytics point is recorded on every group tap, whether the tap collapsed,
            // expanded or started a fetch.
            PointEventUtils.pointEvent(loginBean, ""+data.get(i).getVideoClassID(), "kslx:zyts:ptjxsp", "kslx:zyts:ptjxsp:km",
                    Utils.getSystem(), Utils.getSystem(),"kslx", ""+data.get(i).getVideoClassName());
            return true;
        });
        adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(int position, int position1, CustomExpandableListView expandableListView) {
                Logcat.e("test", "position = " + position +",position1 = " + position1);
                if(data.get(position).getChildList().get(position1).getChildList().size() > 0){
                    expandableListView.expandGroup(position1);
                } else {
                    videoThree(position, position1, expandableListView);
                }
                PointEventUtils.pointEvent(loginBean, ""+data.get(position).getChildList().get(position1).getVideoClassID(), "kslx:zyts:ptjxsp", "kslx:zyts:ptjxsp:km",
                        Utils.getSystem(), Utils.getSystem(),"kslx", ""+data.get(position).getChildList().get(position1).getVideoClassName());
            }

            @Override
            public void OnOptionClick(int position, int position1, int position2) {
                Logcat.e("test", "position = " + position +",position1 = " + position1 + ",position2 = " + position2);
                // position2 indexes the video within level three.
                VideoBean videoBean = data.get(position).getChildList().get(position1).getChildList().get(position2);
                if(videoBean !=null) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("data", videoBean);
                    intent.putExtra("play_type", 1);
                    // The whole level-one category goes along as the list to play from, and
                    // position and position2 locate the chosen video inside it.
                    intent.putExtra("dataList", (Serializable) data.get(position));
                    intent.putExtra("position", position1);
                    intent.putExtra("position2", position2);
                    intent.putExtra("is_eight", 0);
                    intent.putExtra("point_id", ""+videoBean.getVideoID());
                    intent.putExtra("point_type", "kslx:zyts:ptjxsp");
                    intent.putExtra("point_type_detail", "kslx:zyts:ptjxsp:spbf");
                    intent.putExtra("sourceType", "kslx");
                    intent.putExtra("pointName", ""+videoBean.getVideoName());
                    mContext.nextActivity(intent, false);
                }
            }

            @Override
            public void OnOptionViewClick(int position, int position1, int position2, View optionView) {

            }

        });
    }

    //  查询视频一级列表
    public void videoOne(){
        // Only the session fields are sent. loginBean is not declared here, so it is inherited.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        VideoReq.getInstance().getService(VideoService.class)
                .videoOne(params)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")){
                            // The payload is turned back into JSON and read as an array, so a
                            // non-array payload makes getAsJsonArray throw. Null elements
                            // deserialize to null and are skipped.
                            String json = Utils.ObjectToJSON(response.getData());
                            List<VideoBean> mList = new ArrayList<>();
                            mList.clear();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (entity != null) {
                                        mList.add(entity);
                                    }
                                }
                            }
                            // The list is refilled in place rather than reassigned, so the
                            // adapter, listeners and cached child lists all keep referring to the
                            // same list.
                            data.clear();
                            data.addAll(mList);
                            //  展示数据
                            if(data.size() > 0){
                                // With one or more categories the list shows and the empty
                                // placeholder hides; with zero categories this is reversed.
                                mContext.rv_home.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            } else {
                                mContext.rv_home.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                            adapter.setNewData(data);
                        } else if (response.getStatus().equals("403")){
                            // Clears the stored userInfo preferences, then shows a dialog whose
                            // only button opens LoginActivity with NEW_TASK and CLEAR_TASK flags,
                            // which drop the current task.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other status is only logged, and data and the views keep their
                            // previous state.
                            Logcat.e(TAG, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network or parse failures are only logged, so the screen keeps what it
                        // showed before.
                        Logcat.e(TAG, "" + t.getMessage());
                    }
                }));
    }

    //  查询视频二级列表
    public void videoTwo(VideoBean videoBean, int position){
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // vcID is the tapped category's id. position is that category's index in data and is used
        // below to store the result.
        params.put("vcID", videoBean.getVideoClassID());
        // The loading dialog stays up until the request ends. It is dismissed after success, after
        // any other status and after failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class)
                .videoTwo(params)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")){
                            String json = Utils.ObjectToJSON(response.getData());
                            List<VideoBean> mList = new ArrayList<>();
                            mList.clear();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (entity != null) {
                                        mList.add(entity);
                                    }
                                }
                            }
                            //  二级列表添加数据
                            data.get(position).getChildList().clear();
                            // The result is cached in the category's own child list. An empty
                            // result still expands the group, but once that group is collapsed,
                            // the next tap finds the list empty and fetches again.
                            data.get(position).getChildList().addAll(mList);
                            // The group expands only after its children are stored, so the
                            // expansion shows the new rows.
                            mContext.rv_home.expandGroup(position);
                        } else if (response.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logcat.e(TAG, "" + t.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    //  查询视频三级列表
    public void videoThree(int position, int position1,CustomExpandableListView listView){
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // The id comes from the tapped level-two row, so both indexes must still match the current
        // data.
        params.put("vcID", data.get(position).getChildList().get(position1).getVideoClassID());
        params.put("pageIndex", 0);
        // Only one request is made, with pageIndex 0 and pageShow 1000; no further pages are
        // fetched.
        params.put("pageShow", 1000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance().getService(VideoService.class)
                .videoThree(params)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")){
                            String json = Utils.ObjectToJSON(response.getData());
                            List<VideoBean> mList = new ArrayList<>();
                            mList.clear();
                            Gson gson = Utils.initGson();
                            // Unlike levels one and two, this payload is an object whose "data"
                            // member holds the array. If that key is missing, get returns null and
                            // the next call throws NullPointerException.
                            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonObject().get("data").getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (entity != null) {
                                        mList.add(entity);
                                    }
                                }
                            }
                            // An empty level three is not stored or expanded; a centred toast is
                            // shown instead, so the next tap on that row fetches again.
                            if(mList.size() == 0){
                                ToastUtil.toastCenter(mContext, "该视频内容医院尚未开通，请联系本院管理员开通！");
                            } else {
                                //  三级列表添加数据
                                data.get(position).getChildList().get(position1).getChildList().clear();
                                data.get(position).getChildList().get(position1).getChildList().addAll(mList);
                                // This expands the row in the nested list, not in rv_home.
                                listView.expandGroup(position1);
                            }
                        } else if (response.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logcat.e(TAG, "" + t.getMessage());
                        // The dialog is dismissed here too, so a failed request does not leave the
                        // loading dialog on screen.
                        dialog.dismiss();
                    }
                }));
    }

}
