/*
 * Presenter for the collected-question screen. It writes into the activity's bound views and
 * builds four time-range tabs, each backed by a MyCollectSubFragment. When a range tab is picked
 * it logs an analytics event. The calendar button opens a date dialog that asks the current tab's
 * fragment to load collections for that day. The tab listener and the calendar callback share
 * mPosition. The activity must call initData, then setAdapter, then setOnListener.
 */
package com.peltavio.xxy.main.learn.collectsubject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.collectsubject.frament.MyCollectSubFragment;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectSubjectPresenter extends BasePresenter {

    ErrorSubjectModel mModel;
    private List<String> mListTitle = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myPagerAdapter;
    /**
     * Cast in the constructor, so building this presenter from any other activity type throws
     * ClassCastException.
     */
    private CollectSubjectActivity mContext;
    /**
     * Read from SPUtils under "classify_data" and handed unchanged to every page fragment.
     */
    TreePointBean classify_type;

    /**
     * Index of the selected tab. It starts at 0 to match the first tab, and the calendar callback
     * uses it to pick a fragment.
     */
    private int mPosition = 0;
    public CollectSubjectPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (CollectSubjectActivity) mContext;
        mModel = new ErrorSubjectModel();
        classify_type = SPUtils.getInstance().getData(mContext,"classify_data",TreePointBean.class);

    }

    protected void initData() {
        mContext.tvTitle.setText("我的收藏");
        mContext.ivBack.setVisibility(View.VISIBLE);
        mContext.ivBack.setOnClickListener(view ->mContext.finish());
        // Cleared first so a repeated call does not add duplicate titles. This order fixes the tab
        // order, and the listener below matches on these exact strings.
        mListTitle.clear();
        mListTitle.add("全部");
        mListTitle.add("近一周");
        mListTitle.add("近一月");
        mListTitle.add("近三月");

    }

    @Override
    public void setAdapter() {

        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                mPosition = i;
                // The event comes from the title and LearnFragment.index. Index 0 logs ids 104–106
                // with "byfw"; any other index logs 128–130 with "grlx". For example, tab "近一周"
                // with index 0 sends "104". Tab "全部" logs nothing.
                if (TextUtils.equals("近一周", mListTitle.get(i))) {
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean, "104", "kslx:byfw:wdsc", "kslx:byfw:wdsc:jyz", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近一周");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "128", "kslx:grlx:wdsc", "kslx:grlx:wdsc:jyz", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近一周");
                    }
                } else if (TextUtils.equals("近一月", mListTitle.get(i))) {
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean, "105", "kslx:byfw:wdsc", "kslx:byfw:wdsc:jyy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近一月");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "129", "kslx:grlx:wdsc", "kslx:grlx:wdsc:jyy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近一月");
                    }
                } else if (TextUtils.equals("近三月", mListTitle.get(i))) {
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean, "106", "kslx:byfw:wdsc", "kslx:byfw:wdsc:jsy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近三月");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "130", "kslx:grlx:wdsc", "kslx:grlx:wdsc:jsy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-近三月");
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //添加页卡视图
        for (int i = 0; i < mListTitle.size(); i++) {
            // One fragment per title, in the same order, so tab position i matches
            // fragmentList.get(i).
            fragmentList.add(new MyCollectSubFragment(mListTitle.get(i),classify_type));
        }
        // With this behavior flag, only the page on screen is moved to the resumed state.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, mListTitle);
        // The adapter is set before setupWithViewPager below, which builds the tabs from the
        // adapter.
        mContext.viewPager.setAdapter(myPagerAdapter);
        //关联ViewPager
        mContext.tab_title.setupWithViewPager(mContext.viewPager);

    }

    //处理事件
    @Override
    public void setOnListener() {
        mContext.ivCalendar.setOnClickListener(view ->
                SlipDialog.getInstance().calendarDialog(mContext, "我的收藏", value -> value.getId(), date -> {
                    Logcat.e("选择日期==",date);
                    // Turns the picked day into a whole-day range from its first second to its
                    // last.
                    String  s = date+ " 00:00:00";
                    String  e = date+ " 23:59:59";
                    // Index 0 loads through getCollect and index 2 through getCollect_person. Any
                    // other index neither loads nor logs. The fragment is the one for the tab
                    // selected at the time of the pick.
                    if (LearnFragment.index == 0) {
                        ((MyCollectSubFragment) fragmentList.get(mPosition)).getCollect(s, e, 0);
                        PointEventUtils.pointEvent(loginBean, "107", "kslx:byfw:wdsc", "kslx:byfw:wdsc:rl", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-日历");
                    } else if (LearnFragment.index == 2) {
                        ((MyCollectSubFragment) fragmentList.get(mPosition)).getCollect_person(s, e, 0);
                        PointEventUtils.pointEvent(loginBean, "131", "kslx:grlx:wdsc", "kslx:grlx:wdsc:rl", Utils.getSystem(), Utils.getSystem(), "kslx", "我的收藏-日历");
                    }
                })
        );
    }
}
