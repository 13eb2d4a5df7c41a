/*
 * Drives the exam-and-practice tab: a horizontal strip of section titles sits above a list whose
 * content is rebuilt for the selected section. The static index picks the section. setAdapter
 * fills a fresh DelegateAdapter with that section's sub-adapters and starts its data requests, and
 * listener must run after it to attach click handlers to those new adapter objects. Responses for
 * the hospital section fill the shared oneData and push it into the adapters, while the personal
 * section keeps its results in bean and chapterPracticeBean. Every request sends userID and sid
 * from loginBean, treats status "200" as success, and treats "403" as an expired login that clears
 * stored user info and leads to the login screen.
 */
package com.peltavio.xxy.main.learn;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.learn.adapters.HospitalOpenedAdapter;
import com.peltavio.xxy.main.learn.adapters.LearnExamAdapter;
import com.peltavio.xxy.main.learn.adapters.MyBottomAdapter;
import com.peltavio.xxy.main.learn.adapters.PersonalLearnAdapter;
import com.peltavio.xxy.main.learn.adapters.PersonalPracticeAdapter;
import com.peltavio.xxy.main.learn.adapters.PracticeAdapter;
import com.peltavio.xxy.main.learn.adapters.ProfessionalPromotionAdapter;
import com.peltavio.xxy.main.learn.adapters.TopTitleAdapter;
import com.peltavio.xxy.main.learn.bean.ChapterPracticeBean;
import com.peltavio.xxy.main.learn.bean.ExaminationStatisticsBean;
import com.peltavio.xxy.main.learn.bean.MockExamTotalBean;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.classify.ClassifyTypeActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.collectsubject.CollectSubjectActivity;
import com.peltavio.xxy.main.learn.completedexam.CompletedExamActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.CourseWareListActivity;
import com.peltavio.xxy.main.learn.eightmodule.guid.ThesisGuidActivity;
import com.peltavio.xxy.main.learn.eightmodule.jncp.SkillProductsActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.promotion.PromotionForeActivity;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.QuestionBankActivity;
import com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.exam.ExamListActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.main.learn.noteSubject.NoteSubjectActivity;
import com.peltavio.xxy.main.learn.practice.PracticeActivity;
import com.peltavio.xxy.main.learn.professional_promotion.HospitalCourseWareActivity;
import com.peltavio.xxy.main.learn.professional_promotion.HospitalVideoActivity;
import com.peltavio.xxy.main.learn.professional_promotion.PlatformCourseWareActivity;
import com.peltavio.xxy.main.learn.professional_promotion.PlatformVideoActivity;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 学习的Fragment
 */

public class LearnFragment extends BaseFragment {

    /**
     * Container that stacks the section sub-adapters. setAdapter replaces it with a new instance
     * on every section switch, so any reference to an older instance stops matching what rv_home
     * shows.
     */
    protected DelegateAdapter delegateAdapter;

    /**
     * Header rows for the hospital section, created only when index is 0, so they stay null until
     * that section has been built once.
     */
    private TitleClassifyAdapter titleOpenedAdapter;
    private TitleClassifyAdapter titleExamAdapter;

    /**
     * Layout manager for rv_home, recreated together with delegateAdapter in setAdapter. The
     * LinearLayoutManager in initData is a separate local variable used only by the title strip.
     */
    private VirtualLayoutManager layoutManager;

    /**
     * Horizontal strip of section titles fed by topTitleAdapter; a click on it switches the
     * section.
     */
    @BindView(R.id.rv_top_type)
    RecyclerView rv_top_type;

    /**
     * Main list. Its adapter and layout manager are swapped whenever the section changes.
     */
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    /**
     * Because the field is static, the selected section outlives this fragment instance, so a
     * recreated fragment opens on the last section chosen in the process rather than on 0. Only 0,
     * 1 and 2 are handled by setAdapter and listener; any other value leaves the list empty and
     * attaches no section handlers.
     */
    public static int index = 0;//0.本院服务  1.专业提升  2.个人练习
    /**
     * Single statistics object shared by the hospital section. The four statistics requests each
     * fill one part of it, and topExamAdapter and practiceAdapter are built from, and refreshed
     * with, this same instance.
     */
    public ExaminationStatisticsBean oneData;
    TopTitleAdapter topTitleAdapter;//学习的topList
    LearnExamAdapter topExamAdapter;//考试的Adapter
    PracticeAdapter practiceAdapter;//练习的Adapter
    HospitalOpenedAdapter hospitalOpenedAdapter;//已开通服务
    MyBottomAdapter myAdapter;//底部的我的Adapter
    ProfessionalPromotionAdapter professionalAdapter;
    /**
     * Selected question classification, reloaded from storage in onStart. Null means none is
     * chosen, which makes getAppCount send nothing and makes the chapter-practice entry show a
     * prompt instead of opening.
     */
    TreePointBean classify = null;

    PersonalLearnAdapter personalAdapter;
    PersonalPracticeAdapter learnPracticeAdapter;

    /**
     * Last results of getAppCount and getSimulate. setAdapter passes them to the personal-section
     * adapters, so those adapters start with null until the first response has arrived.
     */
    ChapterPracticeBean chapterPracticeBean;
    MockExamTotalBean bean;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Shows the chosen classification. It is visible and clickable only in the personal section,
     * where a click downloads the classification list.
     */
    @BindView(R.id.tv_classify)
    TextView tv_classify;

    @Override
    public int getLayId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void initData() {
        Logcat.i(TAG, "onActivityCreated");
        tv_title.setText("考试.练习");

        // Must exist before setAdapter, which hands this instance to the hospital adapters and
        // starts the statistics requests that write into it.
        oneData = new ExaminationStatisticsBean();

        // The strip starts with position 0 highlighted, but setAdapter immediately calls
        // setPosition(index), so a retained static index such as 2 ends up selected.
        topTitleAdapter = new TopTitleAdapter(new LinearLayoutHelper(), getTitleList(), 0);
        // Local manager for the title strip only; it shadows the layoutManager field, which
        // belongs to rv_home.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向布局
        rv_top_type.setLayoutManager(layoutManager);
        rv_top_type.setAdapter(topTitleAdapter);

        setAdapter();
    }

    /**
     * Rebuilds the main list for the current index and starts that section's data loads. It first
     * highlights the tab, fires the section's requests and a tracking event, then discards the old
     * adapters and assembles new ones in display order. Because the adapters are new objects,
     * listener has to be called afterwards to reattach click handlers.
     */
    public void setAdapter() {
        // The null check covers a call before the title strip exists; the list below is rebuilt
        // either way.
        if (topTitleAdapter != null) {
            topTitleAdapter.setPosition(index);
            if (index == 0) {
                // The requests start before the section's adapters are created below. Their
                // callbacks read the adapter fields when they run and also store into oneData,
                // from which the new adapters are built, so the results reach the new adapters in
                // either order.
                getExaminationStatistics();
                // Records a tracking event for the section. The second argument is "1", "2" or "3"
                // for sections 0, 1 and 2; the remaining arguments are fixed codes and a readable
                // label.
                PointEventUtils.pointEvent(loginBean, "1", "kslx", "kslx:byfw", Utils.getSystem(), Utils.getSystem(), "kslx", "本院服务-点击");
            } else if (index == 1) {
                PointEventUtils.pointEvent(loginBean, "2", "kslx", "kslx:zyts", Utils.getSystem(), Utils.getSystem(), "kslx", "专业提升-点击");
            } else if (index == 2) {
                // getAppCount sends nothing until a classification has been loaded, whereas
                // getSimulate always sends its request.
                getAppCount();
                getSimulate();
                PointEventUtils.pointEvent(loginBean, "3", "kslx", "kslx:grlx", Utils.getSystem(), Utils.getSystem(), "kslx", "个人练习-点击");
            }
        }
        // The same list object is reused for every rebuild; without clearing it, the previous
        // section's adapters would stay at the top ahead of the new ones.
        adapters.clear();
        // A fresh layout manager and DelegateAdapter are made each time. The DelegateAdapter is
        // bound to the manager passed here, so the two are replaced as a pair.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        if (index == 0) {
            titleOpenedAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "医院增值服务(已开通部分功能)", false);
            // GridLayoutHelper(4) lays the eight service entries out four per row, giving two
            // rows. Entry i takes title i and image i, and the position switch in listener relies
            // on that same order.
            hospitalOpenedAdapter = new HospitalOpenedAdapter(new GridLayoutHelper(4), getHospitalTitle(), getHospitalImage());

            titleExamAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "本院考试", false);
            // Both this adapter and practiceAdapter share oneData. This one is refreshed by the
            // cumulative statistic, and practiceAdapter by the join-test, join-practice and tested
            // statistics.
            topExamAdapter = new LearnExamAdapter(new LinearLayoutHelper(), 1, oneData);//本院考试的第一个模块

            practiceAdapter = new PracticeAdapter(new LinearLayoutHelper(), 1, oneData);

            // Created anew for each section; listener binds different tracking values to it
            // depending on index.
            myAdapter = new MyBottomAdapter(new LinearLayoutHelper(), 1);

            // The order of these add calls is the top-to-bottom order on screen.
            adapters.add(titleOpenedAdapter);
            adapters.add(hospitalOpenedAdapter);//已开通增值服务
            adapters.add(titleExamAdapter);
            adapters.add(topExamAdapter);
            adapters.add(practiceAdapter);
            adapters.add(myAdapter);
            // The classification label is hidden here and in section 1 because only section 2 uses
            // a classification.
            tv_classify.setVisibility(View.GONE);
        } else if (index == 1) {
            //专业提升
            professionalAdapter = new ProfessionalPromotionAdapter(new LinearLayoutHelper());
            adapters.add(professionalAdapter);
            tv_classify.setVisibility(View.GONE);
        } else if (index == 2) {
            //个人练习
            personalAdapter = new PersonalLearnAdapter(new LinearLayoutHelper(), 1, bean);
            // Receives chapterPracticeBean as last stored by getAppCount. getAppCount also
            // refreshes this adapter through setNewData when a response arrives.
            learnPracticeAdapter = new PersonalPracticeAdapter(new LinearLayoutHelper(), 1, chapterPracticeBean);
            myAdapter = new MyBottomAdapter(new LinearLayoutHelper(), 1);

            adapters.add(personalAdapter);
            adapters.add(learnPracticeAdapter);
            adapters.add(myAdapter);

            // Shown only in section 2, where listener makes it open the classification download.
            tv_classify.setVisibility(View.VISIBLE);
        }
        // Once attached, the new manager and DelegateAdapter replace the previous pair in rv_home,
        // and the old adapters are no longer referenced by the view.
        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the stored value on every start picks up a classification saved under
        // "classify_data" while another screen was in front. A missing entry gives null and the
        // placeholder text below.
        classify = SPUtils.getInstance().getData(mContext, "classify_data", TreePointBean.class);
        if (classify != null) {
            tv_classify.setText(classify.getAppName());
        } else {
            tv_classify.setText("没有选择试题分类");
        }
        // Statistics are requested again on every start for sections 0 and 2, so each return to
        // this fragment sends fresh requests. Section 1 loads nothing.
        if (index == 0) {
            getExaminationStatistics();
        } else if (index == 2) {
            // getAppCount uses the classify value just reloaded above, so a newly stored
            // classification is counted at once.
            getAppCount();
            getSimulate();
        }
    }

    /**
     * Attaches click handlers to the current index's adapters. setAdapter must already have run
     * for the same index, because listener uses the adapters that setAdapter creates only for that
     * section.
     */
    @Override
    protected void listener() {
        // A tab click switches the static index and rebuilds the list, then calls listener again
        // because the rebuilt section adapters are new objects without handlers. The title adapter
        // keeps its instance and simply gets its listener set again.
        topTitleAdapter.setItemClickListener((int position) -> {
            topTitleAdapter.setPosition(position);
            index = position;
            setAdapter();
            listener();
        });
        if (index == 0) {
            //已开通服务
            practiceAdapter.setClickListener((View v) -> {
                switch (v.getId()) {
                    case R.id.c_layout_left_exam://参加考试
                        // Opens the exam list with tracking id 79. The practice and
                        // completed-paper entries below follow the same pattern with ids 85 and
                        // 92.
                        Intent exam = new Intent(mContext, ExamListActivity.class);
                        exam.putExtra("point_id", "79");
                        exam.putExtra("point_type", "kslx:byfw:cjks");
                        exam.putExtra("point_type_detail", "kslx:byfw:cjks:dj");
                        exam.putExtra("sourceType", "kslx");
                        exam.putExtra("pointName", "参加考试-点击");
                        nextActivity(exam, false);
                        break;
                    case R.id.iv_right_top://参加练习
                        Intent practice = new Intent(mContext, PracticeActivity.class);
                        practice.putExtra("point_id", "85");
                        practice.putExtra("point_type", "kslx:byfw:cjlx");
                        practice.putExtra("point_type_detail", "kslx:byfw:cjlx:dj");
                        practice.putExtra("sourceType", "kslx");
                        practice.putExtra("pointName", "参加练习-点击");
                        nextActivity(practice, false);
                        break;
                    case R.id.iv_right_bottom://已考试卷
                        Intent completedExam = new Intent(mContext, CompletedExamActivity.class);
                        completedExam.putExtra("point_id", "92");
                        completedExam.putExtra("point_type", "kslx:byfw:yksj");
                        completedExam.putExtra("point_type_detail", "kslx:byfw:yksj:dj");
                        completedExam.putExtra("sourceType", "kslx");
                        completedExam.putExtra("pointName", "已考试卷-点击");
                        nextActivity(completedExam, false);
                        break;
                }
            });
            // These view ids are the same three used in the personal section, but here the
            // tracking ids are 98 to 108 and the types carry "byfw", so each target screen learns
            // which section opened it.
            myAdapter.setClickListener((View v) -> {
                switch (v.getId()) {
                    case R.id.tv_note://笔记
                        Intent note = new Intent(mContext, NoteSubjectActivity.class);
                        note.putExtra("point_id", "108");
                        note.putExtra("point_type", "kslx:byfw:wdbj");
                        note.putExtra("point_type_detail", "kslx:byfw:wdbj:dj");
                        note.putExtra("sourceType", "kslx");
                        note.putExtra("pointName", "我的笔记-点击");
                        nextActivity(note, false);
                        break;
                    case R.id.tv_error://错题
                        Intent error = new Intent(mContext, ErrorSubjectActivity.class);
                        error.putExtra("point_id", "98");
                        error.putExtra("point_type", "kslx:byfw:wdct");
                        error.putExtra("point_type_detail", "kslx:byfw:wdct:dj");
                        error.putExtra("sourceType", "kslx");
                        error.putExtra("pointName", "我的错题-点击");
                        nextActivity(error, false);
                        break;
                    case R.id.tv_collect://收藏
                        Intent collect = new Intent(mContext, CollectSubjectActivity.class);
                        collect.putExtra("point_id", "103");
                        collect.putExtra("point_type", "kslx:byfw:wdsc");
                        collect.putExtra("point_type_detail", "kslx:byfw:wdsc:dj");
                        collect.putExtra("sourceType", "kslx");
                        collect.putExtra("pointName", "我的收藏-点击");
                        nextActivity(collect, false);
                        break;
                }
            });
            // The position follows the order of getHospitalTitle and getHospitalImage. Positions
            // outside 0 to 7 do nothing.
            hospitalOpenedAdapter.setOnItemClickListener((int position) -> {
                switch (position) {
                    case 0://视频
                        Intent video = new Intent(mContext, VideoListActivity.class);
                        // Besides the tracking extras, the video list receives "isKsb" and
                        // "is_eight"; the courseware and book entries send only "is_eight".
                        video.putExtra("isKsb", "0");
                        video.putExtra("is_eight", "1");
                        video.putExtra("point_id", "4");
                        video.putExtra("point_type", "kslx:byfw:sp");
                        video.putExtra("point_type_detail", "kslx:byfw:sp:dj");
                        video.putExtra("sourceType", "kslx");
                        video.putExtra("pointName", "视频-点击");
                        mContext.nextActivity(video, false);
                        break;
                    case 1://课件
                        Intent courseware = new Intent(mContext, CourseWareListActivity.class);
                        courseware.putExtra("is_eight", "1");
                        courseware.putExtra("point_id", "20");
                        courseware.putExtra("point_type", "kslx:byfw:kj");
                        courseware.putExtra("point_type_detail", "kslx:byfw:kj:dj");
                        courseware.putExtra("sourceType", "kslx");
                        courseware.putExtra("pointName", "课件-点击");
                        mContext.nextActivity(courseware, false);
                        break;
                    case 2://题库
                        // Opens the question bank by class alone, without the tracking extras that
                        // the other entries send.
                        mContext.nextActivity(QuestionBankActivity.class, false);
                        break;
                    case 3://医学图书
                        Intent medicalBook = new Intent(mContext, MedicalBookListActivity.class);
                        medicalBook.putExtra("is_eight", "1");
                        medicalBook.putExtra("point_id", "36");
                        medicalBook.putExtra("point_type", "kslx:byfw:yyts");
                        medicalBook.putExtra("point_type_detail", "kslx:byfw:yyts:dj");
                        medicalBook.putExtra("sourceType", "kslx");
                        medicalBook.putExtra("pointName", "医学图书-点击");
                        mContext.nextActivity(medicalBook, false);
                        break;
                    case 4://考试宝典
                        // This entry needs a server-issued token first, so it goes through getKSbd
                        // instead of opening a screen directly.
                        getKSbd();
                        break;
                    case 5://论文辅导
                        Intent guid = new Intent(mContext, ThesisGuidActivity.class);
                        guid.putExtra("point_id", "53");
                        guid.putExtra("point_type", "kslx:byfw:lwfd");
                        guid.putExtra("point_type_detail", "kslx:byfw:lwfd:dj");
                        guid.putExtra("sourceType", "kslx");
                        guid.putExtra("pointName", "论文辅导-点击");
                        mContext.nextActivity(guid, false);
                        break;
                    case 6://出国提升
                        Intent rise = new Intent(mContext, PromotionForeActivity.class);
                        rise.putExtra("point_id", "58");
                        rise.putExtra("point_type", "kslx:byfw:cgts");
                        rise.putExtra("point_type_detail", "kslx:byfw:cgts:dj");
                        rise.putExtra("sourceType", "kslx");
                        rise.putExtra("pointName", "出国提升-点击");
                        mContext.nextActivity(rise, false);
                        break;
                    case 7://临床助手
                        Intent helper = new Intent(mContext, SkillProductsActivity.class);
                        helper.putExtra("point_id", "63");
                        helper.putExtra("point_type", "kslx:byfw:lczs");
                        helper.putExtra("point_type_detail", "kslx:byfw:lczs:dj");
                        helper.putExtra("sourceType", "kslx");
                        helper.putExtra("pointName", "临床助手-点击");
                        mContext.nextActivity(helper, false);
                        break;
                }
            });
        } else if (index == 1) {
            //专业提升
            professionalAdapter.setOnClickListener((View v) -> {
                // Four entries, platform and hospital video and courseware, each with its own
                // tracking id from 113 to 116 and a "zyts" type.
                switch (v.getId()) {
                    case R.id.tv_platform_video://平台精选视频
                        Intent core_video = new Intent(mContext, PlatformVideoActivity.class);
                        core_video.putExtra("point_id", "113");
                        core_video.putExtra("point_type", "kslx:zyts:ptjxsp");
                        core_video.putExtra("point_type_detail", "kslx:zyts:ptjxsp:dj");
                        core_video.putExtra("sourceType", "kslx");
                        core_video.putExtra("pointName", "平台精选视频-点击");
                        nextActivity(core_video, false);
                        break;
                    case R.id.tv_platform_course_ware://平台精选课件
                        Intent core_course_ware = new Intent(mContext, PlatformCourseWareActivity.class);
                        core_course_ware.putExtra("point_id", "114");
                        core_course_ware.putExtra("point_type", "kslx:zyts:ptjxkj");
                        core_course_ware.putExtra("point_type_detail", "kslx:zyts:ptjxkj:dj");
                        core_course_ware.putExtra("sourceType", "kslx");
                        core_course_ware.putExtra("pointName", "平台精选课件-点击");
                        nextActivity(core_course_ware, false);
                        break;
                    case R.id.tv_court_video://本院精选视频
                        Intent course_video = new Intent(mContext, HospitalVideoActivity.class);
                        course_video.putExtra("point_id", "115");
                        course_video.putExtra("point_type", "kslx:zyts:byjxsp");
                        course_video.putExtra("point_type_detail", "kslx:zyts:byjxsp:dj");
                        course_video.putExtra("sourceType", "kslx");
                        course_video.putExtra("pointName", "本院精选视频-点击");
                        nextActivity(course_video, false);
                        break;
                    case R.id.tv_court_course_ware://本院精选课件
                        Intent course_course_ware = new Intent(mContext, HospitalCourseWareActivity.class);
                        course_course_ware.putExtra("point_id", "116");
                        course_course_ware.putExtra("point_type", "kslx:zyts:byjxkj");
                        course_course_ware.putExtra("point_type_detail", "kslx:zyts:byjxkj:dj");
                        course_course_ware.putExtra("sourceType", "kslx");
                        course_course_ware.putExtra("pointName", "本院精选课件-点击");
                        nextActivity(course_course_ware, false);
                        break;
                }
            });
        } else if (index == 2) {
            //个人练习
            personalAdapter.setClickListener((View v) -> {
                //模拟考场
                Intent chapterExam_interface = new Intent(mContext, MockExamActivity.class);
                // The mock exam entry does not depend on bean having loaded; it opens
                // MockExamActivity whatever the statistics hold.
                chapterExam_interface.putExtra("point_id", "118");
                chapterExam_interface.putExtra("point_type", "kslx:grlx:mnkc");
                chapterExam_interface.putExtra("point_type_detail", "kslx:grlx:mnkc:dj");
                chapterExam_interface.putExtra("sourceType", "kslx");
                chapterExam_interface.putExtra("pointName", "模拟考场-点击");
                nextActivity(chapterExam_interface, false);
            });
            // Chapter practice needs a classification, which is passed on as the "classify" extra.
            // Without one, the user only gets a centred prompt to choose one first.
            learnPracticeAdapter.setClickListener((View v) -> {
                //章节练习
                if (classify != null) {
                    Intent chapter = new Intent(mContext, ChapterPracticeActivity.class);
                    chapter.putExtra("classify", classify);
                    chapter.putExtra("point_id", "121");
                    chapter.putExtra("point_type", "kslx:grlx:zjlx");
                    chapter.putExtra("point_type_detail", "kslx:grlx:zjlx:dj");
                    chapter.putExtra("sourceType", "kslx");
                    chapter.putExtra("pointName", "章节练习-点击");
                    mContext.nextActivity(chapter, false);
                } else {
                    ToastUtil.toastCenter(mContext, "请先选择试题分类！");
                }
            });
            // Same view ids as in the hospital section, with "grlx" types and tracking ids 122 to
            // 132.
            myAdapter.setClickListener((View v) -> {
                switch (v.getId()) {
                    case R.id.tv_note://笔记
                        Intent note = new Intent(mContext, NoteSubjectActivity.class);
                        note.putExtra("point_id", "132");
                        note.putExtra("point_type", "kslx:grlx:wdbj");
                        note.putExtra("point_type_detail", "kslx:grlx:wdbj:dj");
                        note.putExtra("sourceType", "kslx");
                        note.putExtra("pointName", "我的笔记-点击");
                        nextActivity(note, false);
                        break;
                    case R.id.tv_error://错题
                        Intent error = new Intent(mContext, ErrorSubjectActivity.class);
                        error.putExtra("point_id", "122");
                        error.putExtra("point_type", "kslx:grlx:wdct");
                        error.putExtra("point_type_detail", "kslx:grlx:wdct:dj");
                        error.putExtra("sourceType", "kslx");
                        error.putExtra("pointName", "我的错题-点击");
                        nextActivity(error, false);
                        break;
                    case R.id.tv_collect://收藏
                        Intent collect = new Intent(mContext, CollectSubjectActivity.class);
                        collect.putExtra("point_id", "127");
                        collect.putExtra("point_type", "kslx:grlx:wdsc");
                        collect.putExtra("point_type_detail", "kslx:grlx:wdsc:dj");
                        collect.putExtra("sourceType", "kslx");
                        collect.putExtra("pointName", "我的收藏-点击");
                        nextActivity(collect, false);
                        break;
                }
            });
            // A tap downloads the classification list through getTreeOne, and that method opens
            // the picker only after the download succeeds.
            tv_classify.setOnClickListener((View v) -> {
                getTreeOne();//选择试题分类(从Network重新下载分类的列表)
            });
        }
    }

    /**
     * 考试宝典的跳转
     */
    public void getKSbd() {
        // Login parameters for the exam-guide service. The phone number is sent only when
        // loginBean has a non-empty one, and clientType is a fixed value.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        if (!TextUtils.isEmpty(loginBean.getTelephone())) {
            params.put("phone", loginBean.getTelephone());
        }
        params.put("clientType", "AndroidYuanSheng");
        // Asks gpLogin for a token. The observer handles three outcomes: success, expired login,
        // and any other status.
        ExamReq.getInstance().getService(ExamService.class)
                .gpLogin(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        // The status is compared as a string. "200" is the only path on which the
                        // web page is opened.
                        if (bean.getStatus().equals("200")) {
                            // The data is serialized back to JSON and reparsed, since the raw
                            // ExamBaseBean exposes its data without a concrete type to read fields
                            // from.
                            String strData = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            try {
                                JsonObject data = parser.parse(strData).getAsJsonObject();
                                // A response without guipeiGuid throws here. The catch below then
                                // logs it and shows a message, and nothing opens.
                                String guipeiGuid = data.get("guipeiGuid").getAsString();
                                // The page address carries the last login IP and the token from
                                // the response as query parameters, together with fixed client
                                // values.
                                String url = "https://learn.example/way?ip=" + loginBean.getLastLoginIP() + "&clientType=android&androidVersion=v0.00&ac=500003&token=" + guipeiGuid + "&formurl=document.location.origin/home.html";
                                Intent web = new Intent(mContext, WebActivity.class);
                                web.putExtra("title", "考试宝典");
                                web.putExtra("url", url);
                                web.putExtra("title_hide", true);
                                web.putExtra("point_id", "36");
                                web.putExtra("point_type", "kslx:byfw:ksbd");
                                web.putExtra("point_type_detail", "kslx:byfw:ksbd:dj");
                                web.putExtra("sourceType", "kslx");
                                web.putExtra("pointName", "考试宝典-点击");
                                // Reached only when reading the token succeeded. WebActivity gets
                                // the address, the label "考试宝典", "title_hide" set to true and the
                                // tracking extras.
                                mContext.nextActivity(web, false);
                            } catch (Exception e) {
                                Logcat.e(TAG, e.getMessage() + "");
                                ToastUtil.toastCenter(mContext, "考试宝典打开失败");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            // Clears the stored "userInfo", then shows a dialog whose only button
                            // starts LoginActivity with NEW_TASK and CLEAR_TASK. Those flags empty
                            // the task's back stack, so Back cannot return to this screen.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the data as text. Null data appears as "null"
                            // because of the string concatenation.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        // A failed request shows the raw exception message in the toast as well as
                        // logging it.
                        ToastUtil.toastCenter(mContext, "onFailure e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 选择试题分类(从Network重新下载分类的列表)
     */
    public void getTreeOne() {
        // Only userID and sid are sent; the classification list does not depend on the current
        // choice.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // The loading dialog is closed at the end of onSuccess whatever the status, and in
        // onFailure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class)
                .appOne(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                // Expects a JSON array. Each element is mapped with Gson, and null
                                // results, which Gson returns for JSON null elements, are skipped.
                                // An array of three with one null therefore saves two entries.
                                JsonArray data = parser.parse(str).getAsJsonArray();
                                List<TreePointBean> treeList = new ArrayList<>();
                                treeList.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    TreePointBean treeBean = gson.fromJson(data.get(i), TreePointBean.class);
                                    if (treeBean != null) {
                                        treeList.add(treeBean);
                                    }
                                }
                                // Stored under "classify_list" before ClassifyTypeActivity starts;
                                // the picker gets no list in its extras, only the tracking values.
                                SPUtils.getInstance().saveDataList(mContext, "classify_list", treeList);
                                Intent classifyType = new Intent(mContext, ClassifyTypeActivity.class);
                                classifyType.putExtra("point_id", "117");
                                classifyType.putExtra("point_type", "kslx:grlx:xzstj");
                                classifyType.putExtra("point_type_detail", "kslx:grlx:xzstj:dj");
                                classifyType.putExtra("sourceType", "kslx");
                                classifyType.putExtra("pointName", "选择试题-点击");
                                mContext.nextActivity(classifyType, false);
                            } catch (Exception e) {
                                // A parse error is only logged, so the picker does not open and
                                // the user sees just the dialog closing.
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Other statuses show the data as a toast, and the dialog is still
                            // closed below.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 准备TopView列表
     */
    public List<String> getTitleList() {
        // Tab titles in position order, and the position is also the index value: 0, 1, 2.
        List<String> mList = new ArrayList<>();
        mList.add("本院服务");
        mList.add("专业提升");
        // Only an isVIP value of exactly 1 adds the third tab. Other users can choose only
        // sections 0 and 1 from the strip.
        if (loginBean.getIsVIP() == 1) {//是VIP才显示这个"个人练习"
            mList.add("个人练习");
        }
        return mList;
    }

    /**
     * 准备第一个"本院服务"需要用到的文字
     */
    public List<String> getHospitalTitle() {
        // Eight titles in the order that the position switch in listener expects for 0 to 7.
        // Changing the order here means changing getHospitalImage and that switch as well.
        List<String> mList = new ArrayList<>();
        mList.clear();
        mList.add("视频");
        mList.add("课件");
        mList.add("题库");
        mList.add("医学图书");
        mList.add("考试宝典");
        mList.add("论文辅导");
        mList.add("出国服务");
        mList.add("临床助手");
        return mList;
    }

    /**
     * 准备第一个"本院服务"需要用到的图片
     */
    public List<Drawable> getHospitalImage() {
        // Eight images, each at the same position as its title in getHospitalTitle. The fifth slot
        // uses icon_opened8 and the last three use icon_opened5 to icon_opened7.
        List<Drawable> mList = new ArrayList<>();
        mList.clear();

        Drawable drawable_f1 = mContext.getDrawable(R.mipmap.icon_opened1);
        Drawable drawable_f2 = mContext.getDrawable(R.mipmap.icon_opened2);
        Drawable drawable_f3 = mContext.getDrawable(R.mipmap.icon_opened3);
        Drawable drawable_f4 = mContext.getDrawable(R.mipmap.icon_opened4);
        Drawable drawable_f5 = mContext.getDrawable(R.mipmap.icon_opened8);

        Drawable drawable_b1 = mContext.getDrawable(R.mipmap.icon_opened5);
        Drawable drawable_b2 = mContext.getDrawable(R.mipmap.icon_opened6);
        Drawable drawable_b3 = mContext.getDrawable(R.mipmap.icon_opened7);

        mList.add(drawable_f1);
        mList.add(drawable_f2);
        mList.add(drawable_f3);
        mList.add(drawable_f4);
        mList.add(drawable_f5);
        mList.add(drawable_b1);
        mList.add(drawable_b2);
        mList.add(drawable_b3);
        return mList;
    }

    /**
     * 已开通增值服务->考试的统计
     */
    public void getExaminationStatistics() {
        // Sends four independent requests whose responses may arrive in any order. Each writes
        // only its own part of oneData and then passes the whole object to an adapter, so the
        // arrival order does not change the final state.
        examinationStatisticsCumulative();
        examinationStatisticsJoinTest();
        examinationStatisticsJoinPractice();
        examinationStatisticsTested();
    }

    /**
     * 已开通增值服务
     * ①模块-累计考试
     */
    public void examinationStatisticsCumulative() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // Unlike the other three statistics requests, this one also sends HospitalID.
        params.put("HospitalID", loginBean.getHospitalID());
        ExamReq.getInstance().getService(ExamService.class)
                .examinationStatisticsCumulative(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            // Same reserialization as in getKSbd, because the untyped response
                            // gives no concrete data type.
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                JsonObject json = parser.parse(str).getAsJsonObject();
                                // A missing "cumulative" key makes get return null and the chained
                                // call throw. The catch logs it, and oneData keeps its previous
                                // cumulative part.
                                JsonObject cumulativeJson = json.get("cumulative").getAsJsonObject();
                                ExaminationStatisticsBean.Cumulative cumulative = gson.fromJson(cumulativeJson, ExaminationStatisticsBean.Cumulative.class);
                                if (cumulative != null) {
                                    oneData.setCumulative(cumulative);
                                    // The adapter field is null when the hospital section has
                                    // never been built; in that case only oneData is updated and a
                                    // later setAdapter picks it up.
                                    if (topExamAdapter != null) {
                                        topExamAdapter.setNewData(oneData);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    // A failed request leaves oneData and the display as they were.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * 已开通增值服务
     * ②模块-参加考试
     */
    public void examinationStatisticsJoinTest() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class)
                .examinationStatisticsJoinTest(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                JsonObject json = parser.parse(str).getAsJsonObject();
                                // Reads the "joinTest" object. This part refreshes
                                // practiceAdapter, not topExamAdapter.
                                JsonObject joinTestJson = json.get("joinTest").getAsJsonObject();
                                ExaminationStatisticsBean.JoinTest test = gson.fromJson(joinTestJson, ExaminationStatisticsBean.JoinTest.class);
                                if (test != null) {
                                    oneData.setJoinTest(test);
                                    if (practiceAdapter != null) {
                                        // The whole oneData is passed, so the adapter shows every
                                        // part gathered so far, not only the join-test figures.
                                        practiceAdapter.setNewData(oneData);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * 已开通增值服务
     * ③模块-参加练习
     */
    public void examinationStatisticsJoinPractice() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class)
                .examinationStatisticsJoinPractice(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                JsonObject json = parser.parse(str).getAsJsonObject();
                                // Reads the "joinPractice" object. A missing key throws and is
                                // logged, as with the other statistics.
                                JsonObject joinPracticeJson = json.get("joinPractice").getAsJsonObject();
                                ExaminationStatisticsBean.JoinPractice practice = gson.fromJson(joinPracticeJson, ExaminationStatisticsBean.JoinPractice.class);
                                if (practice != null) {
                                    oneData.setJoinPractice(practice);
                                    if (practiceAdapter != null) {
                                        practiceAdapter.setNewData(oneData);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * 已开通增值服务
     * ④模块-已考试卷
     */
    public void examinationStatisticsTested() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class)
                .examinationStatisticsTested(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                JsonObject json = parser.parse(str).getAsJsonObject();
                                // Reads the "tested" object and, like the two before it, refreshes
                                // practiceAdapter with the whole shared object.
                                JsonObject testedJson = json.get("tested").getAsJsonObject();
                                ExaminationStatisticsBean.Tested tested = gson.fromJson(testedJson, ExaminationStatisticsBean.Tested.class);
                                if (tested != null) {
                                    oneData.setTested(tested);
                                    if (practiceAdapter != null) {
                                        practiceAdapter.setNewData(oneData);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * 个人练习
     * 统计
     */
    public void getAppCount() {
        // Without a classification there is nothing to count, so no request is sent and
        // chapterPracticeBean keeps its previous value.
        if (classify == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        // AppEName and AppClassID identify the chosen classification on the server.
        params.put("AppEName", classify.getAppEName());
        params.put("AppClassID", classify.getAppClassID());
        ExamReq.getInstance().getService(ExamService.class)
                .appCount(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ChapterPracticeBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ChapterPracticeBean> bean) {
                        if (bean.getStatus().equals("200")) {
                            // The typed response needs no JSON reparsing. The result is kept in
                            // the field so the next setAdapter builds PersonalPracticeAdapter with
                            // it, and the current adapter is updated now if one exists.
                            chapterPracticeBean = bean.getData();
                            if (learnPracticeAdapter != null) {
                                learnPracticeAdapter.setNewData(chapterPracticeBean);
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 个人练习-模拟考场
     */
    public void getSimulate() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class)
                .getSimulate(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            // Uses Utils.initGson rather than a plain Gson, unlike the other
                            // parsers in this class.
                            Gson gson = Utils.initGson();
                            try {
                                JsonArray data = parser.parse(str).getAsJsonArray();
                                // Only the first element is used. An empty array leaves bean
                                // unchanged, so the adapter keeps its earlier data.
                                if (data.size() > 0) {
                                    // The qualified name is needed because the callback parameter
                                    // named bean shadows the field.
                                    LearnFragment.this.bean = gson.fromJson(data.get(0), MockExamTotalBean.class);
                                    if (LearnFragment.this.bean != null) {
                                        if (personalAdapter != null) {
                                            personalAdapter.setData(LearnFragment.this.bean);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                Logcat.e("test", e.getMessage() + "");
                            }
                        } else if (bean.getStatus().equals("403")) {//清空缓存，跳转登录
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), (View view) -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Section adapters for the current index, in display order. The same list is reused across
     * rebuilds and emptied at the start of each setAdapter. As a field initializer it is filled in
     * before initData can call setAdapter, even though it is declared last.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

}
