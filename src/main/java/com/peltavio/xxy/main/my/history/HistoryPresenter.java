/*
 * Drives the history screen: it loads tab categories from the server, builds one MyHistoryFragment
 * per category in the pager, and tells the selected fragment to reload when the tab, the date
 * filter or screen visibility changes. data and fragmentList are parallel, so index i in both
 * means the same category, and selectIndexType indexes both. startTime and endTime form the date
 * range passed to each reload, and fragments receive this presenter. setAdapter must run before
 * goodsFavType, whose response calls setNewData on the adapter it creates.
 */
package com.peltavio.xxy.main.my.history;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.main.my.history.fragment.MyHistoryFragment;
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

public class HistoryPresenter extends BasePresenter {

    private HistoryActivity mContext;
    private MyFragmentPagerAdapter myPagerAdapter;


    /**
     * Starts at 0 and changes only when a tab is selected.
     */
    private int selectIndexType = 0;

    List<GoodsFavTypeBean> data = new ArrayList<>();  //tab数据源
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both are reset to empty on tab selection and set to one day's bounds by the calendar dialog.
     */
    private String startTime = "";//开始时间
    private String endTime = ""; //结束时间

    public HistoryPresenter(Activity activity) {
        super(activity);
        mContext = (HistoryActivity) activity;
    }

    @Override
    public void setAdapter() {
        initTabLayout();
    }

    @Override
    public void setOnListener() {

        mContext.iv_time_sel.setOnClickListener(v -> {
            SlipDialog.getInstance().calendarDialog(mContext, "浏览记录", view -> view.getId(), select -> {

                // A picked day D becomes the range "D 00:00:00" to "D 23:59:59", which covers the
                // whole day.
                startTime = select + " 00:00:00";
                endTime = select + " 23:59:59";

                // Picking a date before the tabs have loaded does nothing. setPageIndex(0)
                // restarts paging at the first page before the reload.
                if (selectIndexType < fragmentList.size() && selectIndexType < data.size()) {
                    ((MyHistoryFragment) fragmentList.get(selectIndexType)).setPageIndex(0);
                    ((MyHistoryFragment) fragmentList.get(selectIndexType)).getBrowseRecord(data.get(selectIndexType).getKc_code(),
                            startTime, endTime);
                }
            });
        });


        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });


    }

    /**
     * Indexes data and fragmentList with selectIndexType, and does nothing when no such tab exists.
     */
    public void onRestart() {
        // Before goodsFavType succeeds both lists are empty, so a restart at that point loads
        // nothing.
        if (selectIndexType >= fragmentList.size() || selectIndexType >= data.size()) {
            return;
        }
        ((MyHistoryFragment) fragmentList.get(selectIndexType)).getBrowseRecord(data.get(selectIndexType).getKc_code(),
                startTime, endTime);
    }

    public void initTabLayout() {


        // Clearing first keeps a repeated call from stacking duplicate listeners.
        mContext.tab_layout.clearOnTabSelectedListeners();
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                Logcat.i(TAG, position + "");

                selectIndexType = position;


                // Switching tabs drops any date filter, so a range picked on one tab does not
                // carry over to another.
                startTime = "";//开始时间
                endTime = ""; //结束时间

                ((MyHistoryFragment) fragmentList.get(selectIndexType)).setPageIndex(0);
                ((MyHistoryFragment) fragmentList.get(position)).getBrowseRecord(data.get(selectIndexType).getKc_code(),
                        startTime, endTime);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        List<String> mTitleList = new ArrayList<>();//页卡标题集合
        mTitleList.clear();

        fragmentList.clear();

        mContext.vp_home.removeAllViews();
        // When called from setAdapter, data is normally still empty, so the adapter starts with no
        // pages.
        for (int i = 0; i < data.size(); i++) {
            String title = data.get(i).getKc_code_name();

            fragmentList.add(new MyHistoryFragment(data.get(i),this));

            mTitleList.add(title);
        }

        // With this behavior only the visible fragment reaches the resumed state; the other pages
        // stop at started.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, mTitleList);
        mContext.vp_home.setAdapter(myPagerAdapter);


        // Builds the tabs from the adapter's page titles and keeps them in step with the pager, so
        // selecting a tab fires the listener above.
        mContext.tab_layout.setupWithViewPager(mContext.vp_home);

    }


    public void goodsFavType() {

        Map<String, Object> map = new HashMap<>();
        // The request carries the user id and session id from loginBean, plus iType "1".
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("iType", "1");


        UserReq.getInstance().getService(UserService.class)
                .goodsFavType(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {

                // "200" rebuilds the tabs, "403" wipes the stored user info and sends the user to
                // login, and any other status shows the returned data as a toast.
                if (TextUtils.equals("200", bean.getStatus())) {
                    // The data object is serialized back to JSON and read as a JSON array of
                    // category objects.
                    String object = Utils.ObjectToJSON(bean.getData());
                    JsonParser parser = new JsonParser();
                    Gson gson = Utils.initGson();

                    JsonArray json = parser.parse(object).getAsJsonArray();
                    if (json != null) {

                        List<GoodsFavTypeBean> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < json.size(); i++) {
                            GoodsFavTypeBean modelDetail = gson.fromJson(json.get(i), GoodsFavTypeBean.class);


                            /**
                             * 两个需要屏蔽的字段：lwfd、cg
                             */
                            if (TextUtils.equals("lwfd", modelDetail.getKc_code()) ||
                                    TextUtils.equals("cg", modelDetail.getKc_code()))
                            {
                                continue;
                            }else {
                                list.add(modelDetail);
                            }
                        }

                        // Replaced in place, then fragmentList is rebuilt in the same order so
                        // that the two lists stay parallel.
                        data.clear();
                        data.addAll(list);


                        List<String> mTitleList = new ArrayList<>();//页卡标题集合
                        mTitleList.clear();

                        fragmentList.clear();

                        for (int i = 0; i < data.size(); i++) {
                            String title = data.get(i).getKc_code_name();
                            // mContext.mPresenter is this same instance when it was created
                            // through HistoryActivity.initData.
                            fragmentList.add(new MyHistoryFragment(data.get(i),mContext.mPresenter));
                            mTitleList.add(title);
                        }

                        // Reuses the adapter built in setAdapter. If setAdapter has not run,
                        // myPagerAdapter is still null here.
                        myPagerAdapter.setNewData(fragmentList, mTitleList);


                    }

                } else if (TextUtils.equals("403", bean.getStatus())) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, 0X10008000);
                    });
                } else {
                    ToastUtil.toastCenter(mContext, bean.getData() + "");
                }

            }


            @Override
            public void onFailure(Throwable e) {
                // On failure it only logs, and the tabs stay as they were.
                Logcat.e(TAG, e.getMessage() + "");
            }
        }));


    }

    /**
     * The getters and setters expose the shared date range to the code holding this presenter.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
