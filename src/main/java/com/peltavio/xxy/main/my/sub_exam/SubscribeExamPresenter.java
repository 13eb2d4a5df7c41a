/*
 * Drives a screen with two tabs, unsubscribed exams at position 0 and subscribed exams at position
 * 1, and fills each tab's MySubscribeFragment with a list fetched from UserService. initTabLayout
 * builds the fragments and pager, then loads the list for the tab named by the launching intent;
 * the tab listener reloads whenever the selection changes. One shared list, data, holds whichever
 * list arrived last, and the subscribe-all button checks its size and the label that examRemind
 * writes. Subscribe, cancel and subscribe-all requests reload a list on success, and a "403"
 * status on any request clears stored user info and shows a dialog that restarts at LoginActivity
 * in a fresh task.
 */
package com.peltavio.xxy.main.my.sub_exam;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.my.sub_exam.bean.SubscribeExamBean;
import com.peltavio.xxy.main.my.sub_exam.fragment.MySubscribeFragment;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeExamPresenter extends BasePresenter {
    /**
     * 0 means the unsubscribed tab, any other value the subscribed tab; it picks the first tab in
     * initTabLayout and picks which list deleteRemind reloads.
     */
    private int selectIndexType = 0;
    private MyFragmentPagerAdapter myPagerAdapter;
    /**
     * Order matches getTitleList, so index 0 is the unsubscribed fragment and index 1 the
     * subscribed one; the loaders cast by these indices and throw IndexOutOfBoundsException if a
     * response arrives before initTabLayout filled the list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Both loaders clear and refill this same list, so after a subscribed-tab load it holds
     * subscribed exams, and the subscribe-all check reads whichever came last.
     */
    List<SubscribeExamBean> data = new ArrayList<>();
    /**
     * Written by examRemind from totalCount and by getRemindCount from remindCount, so the later
     * response wins.
     */
    private int totalDataLength = 0;//后台数据总数

    private SubscribeExamActivity mContext;

    public SubscribeExamPresenter(Activity activity) {
        super(activity);
        // The cast ties this presenter to SubscribeExamActivity, whose view fields are read
        // directly below; any other activity throws ClassCastException here.
        mContext = (SubscribeExamActivity) activity;
        // Missing extra gives 0, so the screen opens on the unsubscribed tab by default.
        selectIndexType = activity.getIntent().getIntExtra("index", 0);
    }

    @Override
    public void setAdapter() {
        initTabLayout();
    }

    @Override
    public void setOnListener() {

        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // An empty list toasts that nothing can be subscribed; otherwise the decision rests on the
        // button label set by examRemind, and only a label other than the all-subscribed text
        // sends the subscribe-all request.
        mContext.tv_subscribe_all.setOnClickListener(v -> {
            if (data.size() == 0) {
                ToastUtil.toastCenter(mContext, "暂无可订阅考试");
            } else if (!TextUtils.equals(mContext.tv_subscribe_all.getText().toString(), "已经全部订阅")) {//订阅全部
                clickRemindAll();
            }else{
                ToastUtil.toastCenter(mContext,"已经订阅全部考试");
            }

        });
        // Reselecting the current tab fires onTabReselected, which does nothing, so only a change
        // of tab triggers a reload.
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index_noSubscribe = tab.getPosition();
                Logcat.i(TAG, index_noSubscribe + "");
                // Stored so a later successful cancel reloads the list of the tab now shown.
                selectIndexType = index_noSubscribe;
                if (selectIndexType == 0) { //未订阅
                    examRemind();
                    mContext.tv_subscribe_all.setVisibility(View.VISIBLE);
                } else {
                    examRemindNoList();
                    // The subscribe-all button stays in the layout but hidden on the subscribed
                    // tab, keeping tab positions stable.
                    mContext.tv_subscribe_all.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void initTabLayout() {
        // This also removes any listener setOnListener added, so calling this after setOnListener
        // leaves tab switches without reloads.
        mContext.tab_layout.clearOnTabSelectedListeners();
        fragmentList.clear();
        // Clears the pager's child views before a new adapter is attached, so repeated calls start
        // from an empty pager.
        mContext.vp_home.removeAllViews();

        // getTitleList builds a new two-item list on each call, so this loop makes exactly two
        // fragments, each handed this presenter.
        for (int i = 0; i < getTitleList().size(); i++) {
            String title = getTitleList().get(i);
            MySubscribeFragment fragment = new MySubscribeFragment(title,this);
            fragmentList.add(fragment);

        }
        // With this behavior only the fragment on screen is resumed; the others stop at started.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, getTitleList());
        mContext.vp_home.setAdapter(myPagerAdapter);
        mContext.tab_layout.setupWithViewPager(mContext.vp_home);//此方法必须加
        // If selectIndexType is outside 0 to 1, getTabAt returns null.
        mContext.tab_layout.selectTab(mContext.tab_layout.getTabAt(selectIndexType));
        // The first list is loaded here directly because at this point no tab listener of this
        // presenter is attached to do it.
        if (selectIndexType == 0) { //未订阅
            examRemind();
            mContext.tv_subscribe_all.setVisibility(View.VISIBLE);
        } else {
            examRemindNoList();
            mContext.tv_subscribe_all.setVisibility(View.INVISIBLE);
        }
    }

    public List<String> getTitleList() {
        // The order of these titles fixes tab positions, which the rest of the class hard-codes as
        // 0 and 1.
        List<String> titleList = new ArrayList<>();
        titleList.clear();
        titleList.add("未订阅");
        titleList.add("已订阅");
        return titleList;
    }

    //考试提醒列表
    public void examRemind() {
        // Every request carries the session's userID and sid from loginBean, which BasePresenter
        // supplies.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        UserReq.getInstance().getService(UserService.class).
                examRemind(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    // The payload is converted back to JSON text and reparsed to reach its keys;
                    // it must be an object, since getAsJsonObject throws IllegalStateException on
                    // an array or primitive.
                    String classVideoBean = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonElement jsonElement = new JsonParser().parse(classVideoBean);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject == null)
                        return;
                    // A missing totalCount key makes get return null and the getAsInt call throw.
                    int totalCount = jsonObject.get("totalCount").getAsInt();
                    int totalPage = jsonObject.get("totalPage").getAsInt();
                    totalDataLength = totalCount;
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    List<SubscribeExamBean> dataGet = new ArrayList<>();
                    dataGet.clear();
                    Gson gson = Utils.initGson();
                    // Counts exams the server marks with userSort 1, which this code treats as
                    // already subscribed.
                    int userSort1 = 0;
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            SubscribeExamBean inBean = gson.fromJson(jsonArray.get(i), SubscribeExamBean.class);
                            dataGet.add(inBean);
                            int userSort = inBean.getUserSort();
                            if (userSort == 1) { //已订阅的数量
                                userSort1++;
                            }
                        }
                    }
                    // Copied into the shared list only after parsing finishes, so a parse failure
                    // leaves the previous contents in place.
                    data.clear();
                    data.addAll(dataGet);
                    // The list always goes to the unsubscribed tab's fragment.
                    MySubscribeFragment fragmentNoUsed = (MySubscribeFragment) fragmentList.get(0);
                    // false tells the fragment this is the unsubscribed list.
                    fragmentNoUsed.upDataAndView(data, false);

                    // Compares against the server's totalCount, not the page size: totalCount 5
                    // with all 5 items marked 1 gives the all-subscribed label; totalCount 12 with
                    // 10 marked items gives the subscribe-all label; totalCount 0 with no items
                    // gives the no-exams label.
                    if (userSort1 == totalCount) { //订阅全部
                        if (data.size() == 0) {
                            mContext.tv_subscribe_all.setText("暂无可订阅考试");
                        } else {
                            mContext.tv_subscribe_all.setText("已经全部订阅");
                        }
                        mContext.tv_subscribe_all.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorddd_radius0));
                    } else {
                        mContext.tv_subscribe_all.setText("一键订阅");
                        mContext.tv_subscribe_all.setBackground(mContext.getResources().getDrawable(R.drawable.shape_change_colorff9_ffc_radius0));
                    }

                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    // Stored user info is cleared before the dialog, so the stored login is gone
                    // even if the dialog is never confirmed.
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                // NEW_TASK with CLEAR_TASK drops every activity in the task, so
                                // back cannot return to this screen.
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    // Unlike the action requests, a failed list load is only logged and nothing is
                    // shown to the user.
                    Logcat.e(TAG, "examRemind = " + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On a network failure the fragment keeps its previous list.
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));

    }

    //已订阅考试提醒列表
    public void examRemindNoList() {
        // Same request shape as examRemind, but the result neither changes totalDataLength nor the
        // subscribe-all button.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        UserReq.getInstance().getService(UserService.class).
                examRemindNoList(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    String classVideoBean = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonElement jsonElement = new JsonParser().parse(classVideoBean);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject == null)
                        return;
                    int totalCount = jsonObject.get("totalCount").getAsInt();
                    int totalPage = jsonObject.get("totalPage").getAsInt();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    List<SubscribeExamBean> dataGet = new ArrayList<>();
                    dataGet.clear();
                    Gson gson = Utils.initGson();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            SubscribeExamBean inBean = gson.fromJson(jsonArray.get(i), SubscribeExamBean.class);
                            dataGet.add(inBean);
                        }
                    }
                    data.clear();
                    data.addAll(dataGet);
                    // Index 1 is the subscribed fragment, and true marks the list as subscribed.
                    MySubscribeFragment fragmentSubscribed = (MySubscribeFragment) fragmentList.get(1);
                    fragmentSubscribed.upDataAndView(data, true);
                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    Logcat.e(TAG, "examRemindNoList = " + checkVerifyCodeBean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    //点击提醒
    public void clickRemind(int examNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The exam number is sent as a string under remindID.
        map.put("remindID", "" + examNumber);
        // Four reminder times are listed, matching the count of 4 sent under reminCount.
        map.put("remindTime", "" + "1,2,3,4");
        map.put("reminCount", "4");   //提醒次数

        UserReq.getInstance().getService(UserService.class).
                clickRemind(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    ToastUtil.toastCenter(mContext, "订阅成功");
                    // The unsubscribed list is reloaded whatever tab is selected, which also
                    // refreshes the subscribe-all label.
                    examRemind();
                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    // For any other status the server's data field is shown as the toast text; a
                    // null data shows "null".
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    //点击取消提醒
    public void deleteRemind(int remindId) {
        // The key here is remindId while clickRemind sends remindID; each request keeps its own
        // spelling.
        Map map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("remindId", "" + remindId);
        UserReq.getInstance().getService(UserService.class).
                deleteRemind(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    ToastUtil.toastCenter(mContext, "取消订阅成功");
                    // A successful cancel reloads the list of the selected tab.
                    if (selectIndexType == 0) {
                        examRemind();
                    } else {
                        examRemindNoList();
                    }
                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }

    //一键订阅
    public void clickRemindAll() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("remindTime","1,2,3,4");
        // Here the count is sent as an Integer 4, whereas clickRemind sends the string "4".
        map.put("reminCount",4);

        UserReq.getInstance().getService(UserService.class).
                clickRemindAll(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    ToastUtil.toastCenter(mContext, "一键订阅成功");
                    // Reloading the unsubscribed list refreshes the button label, so a second tap
                    // hits the already-subscribed toast.
                    examRemind();
                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }
    //订阅数量
    public void getRemindCount() {
        // Uses the same session fields and stores its result in totalDataLength, the field
        // examRemind also writes.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        UserReq.getInstance().getService(UserService.class).
                getRemindCount(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "200")) {
                    String classVideoBean = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                    JsonElement jsonElement = new JsonParser().parse(classVideoBean);
                    // Here the payload must be a JSON array; an object makes getAsJsonArray throw
                    // IllegalStateException.
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    // Only the first element is read: a payload like [{"remindCount":37}] sets the
                    // label to "37人已订阅", and an empty array leaves the label unchanged.
                    if(jsonArray!=null && jsonArray.size()>0){
                        JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
                        totalDataLength = jsonObject.get("remindCount").getAsInt();
                        mContext.tv_subscribe_num.setText(totalDataLength+"人已订阅");
                    }
                } else if (TextUtils.equals(checkVerifyCodeBean.getStatus(), "403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().
                            exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                } else {
                    // Any other status shows the server's data field as a toast, as the action
                    // requests do.
                    ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }
}
