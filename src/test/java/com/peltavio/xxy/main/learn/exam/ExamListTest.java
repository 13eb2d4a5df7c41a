/*
 * Tests the learn tab's exam list, the look-up by exam code and the exam detail, with the hospital
 * section selected and a user signed in before each test. The open helper waits until the title
 * shows all 4 exams. From there the tests search by text and filter by status and month. They look
 * up codes that fail in each of several ways and one that joins an exam. The detail page is
 * checked for its fields and for the answer card it starts. The remaining tests check the advert
 * shown after an exam is handed in and the return to login when the saved session has expired.
 */
package com.peltavio.xxy.main.learn.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The exam list of the learn tab, the look-up by code and the exam's detail. */
public class ExamListTest extends LearnTestBase {

    /**
     * LearnFragment.index is static, so it keeps its value between tests and is set to the
     * hospital section before each one.
     */
    @Before
    public void hospitalSection() {
        LearnFragment.index = 0;
        seedLogin("zhangsan");
    }

    private ExamListActivity open() {
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        waitFor("the exams", () -> text(list, R.id.tv_title).equals("考试列表(4场)"));
        return list;
    }

    @Test
    public void browseSearchAndOpenAnExamWhoseDetailStartsIt() {
        ExamListActivity list = open();
        View rows = list.findViewById(R.id.rv_home);
        // Waits for the end-of-list marker so every page has loaded before the status labels of
        // all exams are checked.
        waitForText(rows, "已经到底啦！");
        assertTrue(withText(rows, "未开始") != null && withText(rows, "已结束") != null && withText(rows, "查看成绩") != null);

        ((EditText) list.findViewById(R.id.et_search)).setText("急救");
        waitFor("the search", () -> text(list, R.id.tv_title).equals("考试列表(1场)"));
        list.findViewById(R.id.iv_clear).performClick();
        waitFor("all exams again", () -> text(list, R.id.tv_title).equals("考试列表(4场)"));

        tapText(rows, "2027年1月院感知识考试");
        // An exam that has not begun starts nothing; getNextStartedActivity also consumes the
        // Intent, so the next check sees only the later tap.
        assertNull("an exam not yet begun does not open", shadowOf(list).getNextStartedActivity());
        tapText(rows, "2026年12月护理三基考试");
        ExamDetailActivity detail = follow(list, ExamDetailActivity.class);
        waitFor("the exam information", () -> text(detail, R.id.tv_exam_num).equals("题量：8题"));
        assertEquals("考试名称：2026年12月护理三基考试", text(detail, R.id.tv_exam_name));
        assertEquals("总分：100分", text(detail, R.id.tv_exam_grade));
        assertEquals("姓名：张三", text(detail, R.id.tv_name));
        assertEquals("科室：护理部", text(detail, R.id.tv_class));
        waitForText(detail.findViewById(R.id.rv_zysx_num), "2.考试中途退出将自动交卷");

        detail.findViewById(R.id.btn_start_exam).performClick();
        Intent start = next(detail, AnswerCardActivity.class);
        assertEquals("5", start.getStringExtra("card_type"));
        assertEquals(301, ((ExamBean) start.getSerializableExtra("exam")).getExamID());
        // Starting the exam passes card_type "5" and exam 301 to the answer card and finishes the
        // detail page.
        assertTrue(detail.isFinishing());
    }

    /** Types a code into the look-up dialog and confirms it. */
    public static void lookUp(View codeButton, String code) {
        // Clears shown dialogs first so that dialogWith finds the dialog this click opens, not one
        // left over from an earlier look-up. Idling the main looper after each click lets the
        // dialog show and the confirm handler run.
        ShadowDialog.reset();
        codeButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = dialogWith(R.id.et_exam_code);
        ((EditText) dialog.findViewById(R.id.et_exam_code)).setText(code);
        dialog.findViewById(R.id.tv_enter).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lookUpByCodeAnswersEachCase() {
        ExamListActivity list = open();
        View code = list.findViewById(R.id.tv_exam_code);
        // Each code leads to a different answer: an empty code shows a toast, while an unknown
        // code, a practice code, an ended exam and another hospital's exam each show a message
        // dialog.
        lookUp(code, "");
        assertEquals("考试练习码不能为空", toast());
        lookUp(code, "X999");
        waitFor("not found", () -> "没有找到该考试码对应的考试".equals(dialogText()));
        lookUp(code, "L601");
        waitFor("a practice code", () -> "非考试的考试码".equals(dialogText()));
        lookUp(code, "K307");
        waitFor("an ended exam", () -> "考试码的考试已结束".equals(dialogText()));
        lookUp(code, "K306");
        waitFor("another hospital's exam", () -> "您不是该医院的人员，是否绑定该医院？".equals(dialogText()));

        // The lower-case k305 is accepted, so the code is matched without regard to case.
        lookUp(code, "k305");
        waitFor("the joined exam", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = next(list, ExamDetailActivity.class);
        assertTrue(detail.getBooleanExtra("isScan", false));
        assertEquals(305, ((ExamBean) detail.getSerializableExtra("examBean")).getExamID());
        // Counts the served exam records for exam 305 and user 1001; exactly one means the look-up
        // joined the user once.
        int joined = 0;
        for (JsonElement e : server.list("exams")) {
            joined += e.getAsJsonObject().get("ExamID").getAsInt() == 305 && "1001".equals(e.getAsJsonObject().get("UserID").getAsString()) ? 1 : 0;
        }
        assertEquals(1, joined);
        ExamDetailActivity joinedExam = Robolectric.buildActivity(ExamDetailActivity.class, detail).setup().get();
        joinedExam.findViewById(R.id.btn_start_exam).performClick();
        ViewPager paper = Robolectric.buildActivity(AnswerCardActivity.class, next(joinedExam, AnswerCardActivity.class)).setup().get().findViewById(R.id.vp_pager);
        // The joined exam's answer card loads a paper of 8 questions into its pager.
        waitFor("the exam's paper", () -> paper.getAdapter() != null && paper.getAdapter().getCount() == 8);
    }

    @Test
    public void afterHandingInAnExamTheListShowsAnAdvert() {
        ActivityController<ExamListActivity> c = Robolectric.buildActivity(ExamListActivity.class).setup();
        // A new Intent with dialog "1" is delivered to the running list, which makes it show the
        // advert image.
        c.newIntent(new Intent().putExtra("dialog", "1"));
        waitFor("the advert", () -> dialogWith(R.id.iv_bg) != null);
        dialogWith(R.id.iv_bg).findViewById(R.id.iv_bg).performClick();
        Intent page = next(c.get(), WebActivity.class);
        assertEquals("https://www.example.com/after-exam.html", page.getStringExtra("url"));
    }

    @Test
    public void filterByStatusAndMonth() {
        ExamListActivity list = open();
        View filters = list.findViewById(R.id.rv_title);
        waitForText(filters, "状态");
        withText(filters, "状态").performClick();
        pick(1);
        waitFor("the exams not begun", () -> text(list, R.id.tv_title).equals("考试列表(1场)"));
        assertTrue(withText(list.findViewById(R.id.rv_home), "2027年1月院感知识考试") != null);
        withText(filters, "发布时间").performClick();
        // The year is picked by its offset from 2020 plus one, 2026 - 2020 + 1 = 7, and the month
        // by index 10; the test's label reads this pick as November.
        pick(2026 - 2020 + 1, 10);
        waitFor("none begins in November", () -> list.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
        // The status filter now shows the chosen "未开始" label, so it is reopened through that
        // label, and entry 0 clears the status.
        withText(filters, "未开始").performClick();
        pick(0);
        // the app ends November on "2026-11-31 23:59:59": the exam that begins on December 1 is not in it
        waitFor("all of November", () -> text(list, R.id.tv_title).equals("考试列表(1场)"));
        waitForText(list.findViewById(R.id.rv_home), "2026年11月急救技能考试");
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        LoginBean stale = SPUtils.getInstance().getData(RuntimeEnvironment.getApplication(), "userInfo", LoginBean.class);
        // Saving a session id the server rejects makes the list's first request fail as expired.
        stale.setSid("expired");
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "userInfo", stale);
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        waitFor("the expiry prompt", () -> "登录已失效，请重新登录".equals(dialogText()));
        // The expiry clears the saved user info before the user confirms the prompt.
        assertNull(SPUtils.getInstance().getData(list, "userInfo", LoginBean.class));
        tapOk();
        // The login page starts as a new task that clears the old one, so back cannot return to
        // the list.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next(list, LoginActivity.class).getFlags());
    }
}
