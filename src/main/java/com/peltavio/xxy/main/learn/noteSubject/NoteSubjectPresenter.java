/*
 * Drives the notes screen: initData sets the title, the back button and four tab titles,
 * setAdapter builds one MyNoteSubFragment per title and links the pager to the tabs, and
 * setOnListener wires the calendar button. Selecting a tab may send a tracking event through
 * PointEventUtils and always stores the index in mPosition. The calendar callback reads mPosition
 * to pick which page to reload for the chosen day. LearnFragment.index decides which event ids and
 * which fragment method apply.
 */
package com.peltavio.xxy.main.learn.noteSubject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.main.learn.noteSubject.fragment.MyNoteSubFragment;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.List;

public class NoteSubjectPresenter extends BasePresenter {

    /**
     * Cast from the constructor's activity; any other Activity type throws ClassCastException
     * there.
     */
    private NoteSubjectActivity mContext;
    private MyFragmentPagerAdapter myPagerAdapter;
    private List<String> mListTitle = new ArrayList<>();
    //存放所有Fragment的集合
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected tab, set by onTabSelected and read by the calendar callback; it starts
     * at 0, the first page.
     */
    private int mPosition = 0;
    ErrorSubjectModel mModel;
    TreePointBean classify_type;

    public NoteSubjectPresenter(Activity activity) {
        super(activity);
        mContext = (NoteSubjectActivity) activity;
        mModel = new ErrorSubjectModel();
        // Read once from SPUtils under the key classify_data and handed to every fragment that
        // setAdapter creates.
        classify_type = SPUtils.getInstance().getData(activity,
                "classify_data", TreePointBean.class);
    }

    protected void initData() {
        mContext.tvTitle.setText("我的笔记");
        mContext.ivBack.setVisibility(View.VISIBLE);
        mContext.ivBack.setOnClickListener(view -> {
            mContext.finish();
        });
        // Cleared first so a repeated call still leaves exactly four titles.
        mListTitle.clear();
        // This order sets both the tab order and the fragment order. onTabSelected matches these
        // exact strings, so renaming one here also stops its event.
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
                int position = tab.getPosition();
                // Stored before the event branches, so the calendar targets this page even when no
                // event fires.
                mPosition = position;
                // The first title, 全部, matches no branch and sends no event. LearnFragment.index 0
                // picks one set of event ids, and any other value picks the second set.
                if (TextUtils.equals("近一周", mListTitle.get(position))) { //不同的tab进行埋点
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean,
                                "109", "kslx:byfw:wdbj", "kslx:byfw:wdbj:jyz",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近一周");
                    } else {
                        PointEventUtils.pointEvent(loginBean,
                                "133", "kslx:grlx:wdbj", "kslx:grlx:wdbj:jyz",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近一周");
                    }
                } else if (TextUtils.equals("近一月", mListTitle.get(position))) {
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean,
                                "110", "kslx:byfw:wdbj", "kslx:byfw:wdbj:jyy",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近一月");
                    } else {
                        PointEventUtils.pointEvent(loginBean,
                                "134", "kslx:grlx:wdbj", "kslx:grlx:wdbj:jyy",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近一月");
                    }
                } else if (TextUtils.equals("近三月", mListTitle.get(position))) {
                    if (LearnFragment.index == 0) {
                        PointEventUtils.pointEvent(loginBean,
                                "111", "kslx:byfw:wdbj", "kslx:byfw:wdbj:jsy",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近三月");
                    } else {
                        PointEventUtils.pointEvent(loginBean,
                                "135", "kslx:grlx:wdbj", "kslx:grlx:wdbj:jsy",
                                com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                                "kslx", "我的笔记-近三月");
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

        //初始化fragment
        for (int i = 0; i < mListTitle.size(); i++) {
            // Same order as mListTitle, so page i carries title i. The calendar casts entries back
            // to MyNoteSubFragment, which holds because only those are added.
            fragmentList.add(new MyNoteSubFragment(mListTitle.get(i), classify_type));
        }
        // With this behavior only the visible page is resumed; the others are held at started.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList, mListTitle);
        mContext.viewPager.setAdapter(myPagerAdapter);//给ViewPager设置适配器
        // Called after the adapter is set, so the tabs are rebuilt from the pager's pages and page
        // titles.
        mContext.tab_title.setupWithViewPager(mContext.viewPager);//将TabLayout和ViewPager关联起来
    }

    @Override
    public void setOnListener() {
        mContext.ivCalendar.setOnClickListener(view -> {
            SlipDialog.getInstance().calendarDialog(mContext, "我的笔记", view1 -> view1.getId(), s -> {
                Logcat.e("选择日期==", s);
                // Turns the picked day D into the range D 00:00:00 to D 23:59:59, so the query
                // covers the whole day.
                String start_date = s + " 00:00:00";
                String end_date = s + " 23:59:59";
                // Index 0 reloads the current page through getNoteList and index 2 through
                // getNoteList_person; any other index loads nothing and sends no event.
                if (LearnFragment.index == 0) {
                    ((MyNoteSubFragment) fragmentList.get(mPosition))
                            .getNoteList(start_date, end_date, 0);
                    PointEventUtils.pointEvent(loginBean,
                            "112", "kslx:byfw:wdbj", "kslx:byfw:wdbj:rl",
                            com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                            "kslx", "我的笔记-日历");
                } else if (LearnFragment.index == 2) {
                    ((MyNoteSubFragment) fragmentList.get(mPosition))
                            .getNoteList_person(start_date, end_date, 0);
                    PointEventUtils.pointEvent(loginBean,
                            "136", "kslx:grlx:wdbj", "kslx:grlx:wdbj:rl",
                            com.peltavio.xxy.utils.Utils.getSystem(), com.peltavio.xxy.utils.Utils.getSystem(),
                            "kslx", "我的笔记-日历");
                }
            });
        });
    }
}
