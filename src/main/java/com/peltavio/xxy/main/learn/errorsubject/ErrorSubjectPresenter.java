/*
 * Drives the wrong-question screen: it fills the title bar and four tab titles, builds one
 * MyErrorSubFragment per title inside a pager linked to the tab strip, and sends a tracking event
 * when some tabs are picked. The selected tab index is kept in mPosition, which the calendar
 * button later uses to reload that tab's fragment for one chosen day.
 */
package com.peltavio.xxy.main.learn.errorsubject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.errorsubject.fragment.MyErrorSubFragment;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.List;

public class ErrorSubjectPresenter extends BasePresenter {
    private ErrorSubjectActivity mContext;

    private List<String> mListTitle = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myPagerAdapter;
    private int mPosition = 0;

    ErrorSubjectModel mModel;

    /**
     * The cast throws ClassCastException unless the host is an ErrorSubjectActivity, whose views
     * every other method reaches through mContext.
     */
    public ErrorSubjectPresenter(Activity activity) {
        super(activity);
        mContext = (ErrorSubjectActivity) activity;
        mModel = new ErrorSubjectModel();
    }

    /**
     * setAdapter creates one fragment per entry in mListTitle, so this must run before it.
     */
    protected void initData() {
        mContext.tvTitle.setText("我的错题");
        mContext.ivBack.setVisibility(View.VISIBLE);
        mContext.ivBack.setOnClickListener(v -> {
            mContext.finish();
        });
        mListTitle.clear();
        mListTitle.add("全部");
        mListTitle.add("近一周");
        mListTitle.add("近一月");
        mListTitle.add("近三月");
    }

    @Override
    public void setAdapter() {

        // The tab position is recorded before any event is sent, and the first title sends no
        // event. LearnFragment.index 0 picks one event set, any other value picks the other.
        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int posi = tab.getPosition();
                mPosition = posi;
                if (TextUtils.equals("近一周",mListTitle.get(posi))){

                    if (LearnFragment.index == 0){
                        PointEventUtils.pointEvent(loginBean, "99", "kslx:byfw:wdct", "kslx:byfw:wdct:jyz", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近一周");
                    }else {
                        PointEventUtils.pointEvent(loginBean, "123", "kslx:grlx:wdct", "kslx:grlx:wdct:jyz", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近一周");
                    }

                }else if (TextUtils.equals("近一月",mListTitle.get(posi))){
                    if (LearnFragment.index == 0){
                        PointEventUtils.pointEvent(loginBean, "100", "kslx:byfw:wdct", "kslx:byfw:wdct:jyy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近一月");
                    }else {
                        PointEventUtils.pointEvent(loginBean, "124", "kslx:grlx:wdct", "kslx:grlx:wdct:jyy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近一月");
                    }

                }else if (TextUtils.equals("近三月",mListTitle.get(posi))){
                    if (LearnFragment.index == 0){
                        PointEventUtils.pointEvent(loginBean, "101", "kslx:byfw:wdct", "kslx:byfw:wdct:jsy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近三月");
                    }else {
                        PointEventUtils.pointEvent(loginBean, "125", "kslx:grlx:wdct", "kslx:grlx:wdct:jsy", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-近三月");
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

        // Fragments are created in title order, so a tab position is also that fragment's index in
        // fragmentList.
        for (int i = 0; i < mListTitle.size(); i++) {
            fragmentList.add(new MyErrorSubFragment(mListTitle.get(i)));
        }
        // With this behaviour only the visible fragment is moved to the resumed state.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, mListTitle);
        mContext.viewPager.setAdapter(myPagerAdapter);
        mContext.tab_title.setupWithViewPager(mContext.viewPager);
    }

    @Override
    public void setOnListener() {

        // A picked day string s becomes the range s + " 00:00:00" to s + " 23:59:59". mPosition
        // starts at 0, matching the first tab before any selection. LearnFragment.index 0 reloads
        // through errTestList and 2 through errTestList_person; any other index leaves the
        // fragment as it was and sends no event.
        mContext.ivCalendar.setOnClickListener(v -> {
            SlipDialog.getInstance().calendarDialog(mContext, "我的错题",
                    view -> view.getId(),
                    s -> {
                        String startTime = s + " 00:00:00";
                        String endTime = s + " 23:59:59";
                        if(LearnFragment.index == 0) {
                            ((MyErrorSubFragment) fragmentList.get(mPosition)).errTestList(startTime, endTime,0);
                            PointEventUtils.pointEvent(loginBean, "102", "kslx:byfw:wdct", "kslx:byfw:wdct:rl", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-日历");
                        }else if(LearnFragment.index == 2){
                            ((MyErrorSubFragment) fragmentList.get(mPosition)).errTestList_person(startTime, endTime, 0);
                            PointEventUtils.pointEvent(loginBean, "126", "kslx:grlx:wdct", "kslx:grlx:wdct:rl", Utils.getSystem(), Utils.getSystem(), "kslx", "我的错题-日历");
                        }
                    });
        });

    }
}
