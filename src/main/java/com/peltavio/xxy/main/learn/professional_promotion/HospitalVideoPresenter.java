/*
 * Presenter for the hospital video list screen. setAdapter builds a vlayout DelegateAdapter
 * holding one PlatformVideoAdapter over the shared data list and attaches it to the activity's
 * RecyclerView. setOnListener wires the back button and item clicks, and a click opens
 * VideoPlayActivity with the chosen VideoBean. videoList loads the videos, parses them into data
 * and switches between the list and the empty layout. setAdapter must run before setOnListener and
 * videoList, because both use platformVideoAdapter, which only setAdapter creates.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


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
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.professional_promotion.adapter.PlatformVideoAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HospitalVideoPresenter extends BasePresenter {

    protected DelegateAdapter delegateAdapter;
    private PlatformVideoAdapter platformVideoAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Holds the adapters handed to delegateAdapter; setAdapter puts exactly one in it, the
     * PlatformVideoAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * One list instance shared by the adapter, the click listener and the network callback; it is
     * only cleared and refilled, never reassigned, so all three keep seeing the same rows.
     */
    private List<VideoBean> data = new ArrayList<>();
    private HospitalVideoActivity mContext;
    public HospitalVideoPresenter(Activity mContext) {
        super(mContext);
        // The cast throws ClassCastException unless the Activity is a HospitalVideoActivity, whose
        // rv_home, iv_back and c_layout_null views this presenter drives.
        this.mContext = (HospitalVideoActivity) mContext;
    }

    @Override
    public void setAdapter() {
        // Clearing both lists first means a repeated call starts a fresh single-adapter layout
        // instead of adding a second adapter to the old list.
        data.clear();
        adapters.clear();
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        platformVideoAdapter = new PlatformVideoAdapter(new LinearLayoutHelper(), data);
        adapters.add(platformVideoAdapter); //添加adapter
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // The position indexes data directly, which matches the adapter's rows because setNewData
        // is always given this same list.
        platformVideoAdapter.setItemClickListener(position -> {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            VideoBean videoBean = data.get(position);
            intent.putExtra("data", videoBean);
            intent.putExtra("play_type", 0);
            intent.putExtra("is_eight", 0);
            // Concatenating with an empty string turns the ID into a String extra, so an ID of 42
            // is sent as "42"; the name extra below is built the same way.
            intent.putExtra("point_id", ""+videoBean.getVideoID());
            intent.putExtra("point_type", "kslx:zyts:byjxsp");
            intent.putExtra("point_type_detail", "kslx:zyts:byjxsp:spbf");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName", ""+videoBean.getVideoName());
            mContext.nextActivity(intent,false);
        });
    }

    public void videoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // pageIndex stays 0 and pageShow 1000 in every call, so this one request is the only page
        // ever fetched.
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        VideoReq.getInstance().getService(VideoService.class).hospitalVideoList(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // The status is compared as a string: "200" fills the list, "403" clears
                        // the stored login and sends the user to login, and any other value shows
                        // the empty layout.
                        if (bean.getStatus().equals("200")) {
                            // bean.getData() is serialized back to JSON and re-parsed so its
                            // nested "data" array can be read; the payload must be a JSON object
                            // with an array under "data".
                            String object = Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> beanList = new ArrayList<>();
                            beanList.clear();
                            Gson gson = Utils.initGson();
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(object).getAsJsonObject();
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each element is mapped with the Gson from Utils.initGson,
                                    // and null results are skipped rather than added.
                                    VideoBean bean1 = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (bean1 != null)
                                        beanList.add(bean1);
                                }
                            }

                            data.clear();
                            data.addAll(beanList);
                            // Example: an array with 0 items hides rv_home and shows
                            // c_layout_null, while 3 items do the opposite.
                            if(data.size()>0){
                                if (mContext!=null && mContext.rv_home!=null) {
                                   mContext.rv_home.setVisibility(View.VISIBLE);
                                   mContext.c_layout_null.setVisibility(View.GONE);
                                }
                            }else {
                                if (mContext!=null && mContext.rv_home!=null) {
                                   mContext.rv_home.setVisibility(View.GONE);
                                   mContext.c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }
                            platformVideoAdapter.setNewData(data);
                        } else if (bean.getStatus().equals("403")) {
                            // The "userInfo" preferences are cleared before the dialog, and its OK
                            // button starts LoginActivity with NEW_TASK and CLEAR_TASK so the
                            // existing back stack is removed.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            mContext.rv_home.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; the list and empty layout keep whatever state
                        // they had before the call.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }
}
