/*
 * Exercises online practice, card type "7", opened with the extras that a tap on the practice list
 * sends. Each choice is graded on the spot: the page shows the right answer, the user's answer and
 * the explanation, and the server receives a practice log, with the question also recorded under
 * wrongs. The remaining tests reach the card's side features (reset, the recite list, error
 * reports, notes, favourites, settings and the answer grid) and check the visible text or the
 * records the server keeps.
 */
package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Online practice (card type 7), opened as a tap on the practice list opens it. */
public class PracticeCardTest extends CardTestBase {

    /**
     * Waits for the title to match pointName because the card fills it only once loading is done;
     * tests that act before this would find no pages.
     */
    AnswerCardActivity openPractice() {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("exam", exam(701));
        intent.putExtra("card_type", "7");
        intent.putExtra("point_id", "701");
        intent.putExtra("point_type", "kslx:byfw:cjlx");
        intent.putExtra("point_type_detail", "kslx:byfw:cjlx:kslb");
        intent.putExtra("sourceType", "kslx");
        intent.putExtra("pointName", "院感知识在线练习");
        AnswerCardActivity card = open(intent);
        waitFor("the practice name", () -> "院感知识在线练习".equals(text(card, R.id.tv_title)));
        return card;
    }

    /** The user's logged answer of a paper question on the stand-in, or null. */
    JsonObject log(String paperTestId) {
        for (JsonElement e : server.list("practiceLogs")) {
            if (e.getAsJsonObject().get("paperTestID").getAsString().equals(paperTestId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads the text colour of the first visible view with this id; it throws if no such view is
     * showing.
     */
    static int colour(AnswerCardActivity card, int id) {
        return ((TextView) visible(card, id).get(0)).getCurrentTextColor();
    }

    @Test
    public void practiceGradesAtOnceLogsAndKeepsTheAnswers() {
        AnswerCardActivity card = openPractice();
        assertEquals("1.手卫生的指征不包括", pageText(card, R.id.tv_title));
        choose(card, "A");
        // Grading is immediate: the wrong choice A is shown against the right answer D without any
        // submit.
        assertEquals("正确答案：D", pageText(card, R.id.tv_right_answer_choose));
        assertEquals("我的答案：A", pageText(card, R.id.tv_my_answer_choose));
        assertEquals("会议室不属于诊疗区域。", pageText(card, R.id.tv_explain_contents));
        waitFor("the log", () -> log("6021") != null);
        assertEquals("1", log("6021").get("isRight").getAsString());
        assertEquals("practice", record("wrongs", "9101").get("source").getAsString());

        // The result screen receives the card type as the "type" extra, here "7".
        click(card, R.id.ll_submit);
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(AnswerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("7", result.getStringExtra("type"));
        controller.pause().stop().destroy();

        // A fresh card for the same practice shows the earlier answer, so answers are restored
        // from the server, not kept in the destroyed activity.
        AnswerCardActivity again = openPractice();
        waitFor("the earlier answer", () -> "我的答案：A".equals(pageText(again, R.id.tv_my_answer_choose)));
    }

    @Test
    public void fillInAndTheEighthOptionAreGradedRight() {
        AnswerCardActivity card = openPractice();
        go(card, 3);
        java.util.List<android.view.View> rows = options(card);
        // This question has eight options, and the eighth row is labelled H, so the option labels
        // run past the usual four.
        assertEquals(8, rows.size());
        assertEquals("H", ((TextView) rows.get(7).findViewById(R.id.tv_sel_name)).getText().toString());
        choose(card, "H");
        assertEquals("我的答案：H", pageText(card, R.id.tv_my_answer_choose));
        waitFor("the log", () -> log("6023") != null);
        assertEquals("0", log("6023").get("isRight").getAsString());

        go(card, 5);
        pageState(3);
        fill(card, "15");
        save(card);
        // Two logs are expected: one for the H choice and one for the saved fill-in.
        waitFor("the fill-in log", () -> requests("exam_practice/record_practice_log").size() == 2);
        assertTrue(requests("exam_practice/record_practice_log").get(1).contains("\"isRight\":\"true\""));
        // A right fill-in colours the user's answer color_30CE73.
        assertEquals(card.getResources().getColor(R.color.color_30CE73), colour(card, R.id.tv_my_answer_choose));
    }

    @Test
    public void resetClearsThePracticeAndStartsAgain() {
        AnswerCardActivity card = openPractice();
        choose(card, "D");
        go(card, 2);
        waitFor("the log", () -> log("6021") != null);
        click(card, R.id.tv_reset);
        // Reset asks for confirmation first; only after tapOk are the logs cleared and the paper
        // requested a second time.
        tapOk();
        waitFor("the reset", () -> server.list("practiceLogs").size() == 0);
        waitFor("the first question again", () -> card.mPager.getCurrentItem() == 0 && requests("getquestions/paper").size() == 2);
        settle();
        // With the logs gone, no page shows a user answer any more.
        assertEquals(0, visible(card, R.id.tv_my_answer_choose).size());
    }

    @Test
    public void reciteListShowsThePracticeAndEntersAQuestion() {
        AnswerCardActivity card = openPractice();
        choose(card, "D");
        click(card, R.id.ll_model);
        // tv_mode_bt in the settings dialog opens the recite list for this practice.
        dialogWith(R.id.tv_mode_bt).findViewById(R.id.tv_mode_bt).performClick();
        com.peltavio.xxy.answercard.recite.PracticeReciteActivity recite = follow(card, com.peltavio.xxy.answercard.recite.PracticeReciteActivity.class);
        assertEquals("院感知识在线练习", text(recite, R.id.tv_title));
        androidx.recyclerview.widget.RecyclerView list = recite.findViewById(R.id.rv_data);
        layout(list, 1080, 1800);
        assertTrue(list.getChildCount() > 0);
        assertEquals("1.手卫生的指征不包括", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_enter_practice).performClick();
        Intent enter = shadowOf(recite).getNextStartedActivity();
        assertEquals(AnswerCardActivity.class.getName(), enter.getComponent().getClassName());
        // Entering the second row reopens the card with card_index 1, which the card uses to start
        // on that page.
        assertEquals(1, enter.getIntExtra("card_index", -1));
        AnswerCardActivity again = open(enter);
        waitFor("the second question", () -> again.mPager.getCurrentItem() == 1);
    }

    @Test
    public void errorReportIsCheckedThenSent() {
        AnswerCardActivity card = openPractice();
        click(card, R.id.ll_error);
        android.app.Dialog report = dialogWith(R.id.et_feedback);
        // Checks run in order: a category is required first, then a non-empty description, then a
        // description of at least six characters.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少选择一个问题类别", toast());
        android.view.ViewGroup tags = report.findViewById(R.id.flow_layout);
        assertEquals(6, tags.getChildCount());
        tags.getChildAt(1).performClick();                     // 有错别字
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写问题描述", toast());
        ((android.widget.EditText) report.findViewById(R.id.et_feedback)).setText("错别字");
        // The counter shows the current length against a limit of 150; the three characters typed
        // give "3/150".
        assertEquals("3/150", ((TextView) report.findViewById(R.id.tv_num_note)).getText().toString());
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("问题描述最少输入6字！", toast());
        ((android.widget.EditText) report.findViewById(R.id.et_feedback)).setText("选项B有错别字请更正");
        report.findViewById(R.id.btn_submit).performClick();
        waitFor("the report", () -> "反馈成功".equals(toast()));
        JsonObject sent = server.list("feedbacks").get(0).getAsJsonObject();
        // Choosing the tag at index 1 sends "2" as type[], and the report is tied to the question
        // through testParentID 9101.
        assertEquals("2", sent.get("type[]").getAsString());
        assertEquals("9101", sent.get("testParentID").getAsString());
        assertEquals("选项B有错别字请更正", sent.get("content").getAsString());
    }

    @Test
    public void noteIsSavedAndShownUnderTheAnswer() {
        AnswerCardActivity card = openPractice();
        choose(card, "D");
        click(card, R.id.ll_note);
        android.app.Dialog note = dialogWith(R.id.et_note);
        ((android.widget.EditText) note.findViewById(R.id.et_note)).setText("会议室不是诊疗区域");
        note.findViewById(R.id.btn_submit).performClick();
        waitFor("the note", () -> "笔记保存成功".equals(toast()));
        assertEquals("会议室不是诊疗区域", pageText(card, R.id.tv_note_contents));
        assertEquals("会议室不是诊疗区域", record("notes", "9101").get("Context").getAsString());
    }

    @Test
    public void favouriteTogglesOnAndOff() {
        AnswerCardActivity card = openPractice();
        settle();                                              // the page's favourite state, sent for as it opened, lands first
        visible(card, R.id.iv_collect).get(0).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(toast()));
        assertEquals("practice", record("favourites", "9101").get("source").getAsString());
        visible(card, R.id.iv_collect).get(0).performClick();
        waitFor("the removal", () -> "取消收藏成功".equals(toast()));
        // The second tap removes the favourite record again, so the icon toggles rather than
        // adding twice.
        assertEquals(null, record("favourites", "9101"));
    }

    @Test
    public void settingsSwitchNightModeTextSizeAndAnswerMode() {
        AnswerCardActivity card = openPractice();
        go(card, 3);
        click(card, R.id.ll_model);
        android.app.Dialog settings = dialogWith(R.id.tv_mode);
        assertEquals("夜间模式", ((TextView) settings.findViewById(R.id.tv_mode)).getText().toString());
        // The label names the mode the next tap switches to, so after one tap it reads 日间模式 and
        // the background turns color_333.
        settings.findViewById(R.id.tv_mode).performClick();
        assertEquals("日间模式", ((TextView) settings.findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(card.getResources().getColor(R.color.color_333), ((android.graphics.drawable.ColorDrawable) card.c_layout_background.getBackground()).getColor());
        ((android.widget.SeekBar) settings.findViewById(R.id.sb_current)).setProgress(8);
        assertEquals(20, AnswerCardPresenter.textSize);
        settings.findViewById(R.id.tv_mode_zt).performClick();
        ShadowLooperIdle();
        assertEquals(0, card.mPager.getCurrentItem());
    }

    @Test
    public void answerCardGridJumpsToAQuestion() {
        AnswerCardActivity card = openPractice();
        choose(card, "D");
        click(card, R.id.ll_mark);
        android.app.Dialog grid = dialogWith(R.id.rv_check_answer);
        androidx.recyclerview.widget.RecyclerView cells = grid.findViewById(R.id.rv_check_answer);
        layout(cells, 1080, 1800);
        java.util.List<android.view.View> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).findViewById(R.id.tv_exam_answer) != null) {
                numbers.add(cells.getChildAt(i));
            }
        }
        // One cell per question, eight in all; tapping the sixth moves the pager to index 5.
        assertEquals(8, numbers.size());
        numbers.get(5).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(5, card.mPager.getCurrentItem());
    }

    private static void ShadowLooperIdle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
