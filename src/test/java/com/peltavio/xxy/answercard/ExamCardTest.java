/*
 * Drives the answer card as a formal exam under Robolectric, using the helpers inherited from
 * CardTestBase. Each test seeds a login, opens an exam with card type "5", and answers pages with
 * choose, fill, write and save. It then hands the paper in through the submit dialog, the back
 * key, the countdown reaching zero or an early collection. Outcomes are checked against the exam
 * result rows the server keeps, read through sitting, and against the request log. The asserted
 * scores depend on which answers were saved before the hand-in and on the order in which the pager
 * pages are visited.
 */
package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.exam.ExamListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** A formal exam (card type 5), opened as the exam detail's start button opens it. */
public class ExamCardTest extends CardTestBase {

    /** The user's sitting of an exam on the stand-in. */
    JsonObject sitting(int examId) {
        // Scans the result rows in order and returns the first one whose ExamID matches. It
        // returns null when the exam was never begun, and callers dereference it directly, so an
        // assertion on a sitting expects the hand-in to have written one.
        for (JsonElement e : server.list("examResults")) {
            if (e.getAsJsonObject().get("ExamID").getAsInt() == examId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The countdown label stays empty until the paper time reply has landed. The wait therefore
     * advances the clock one second per try until tv_time_show shows something, and only then do
     * callers read the time left or start answering.
     */
    AnswerCardActivity start(int examId) {
        seedLogin("zhangsan");
        AnswerCardActivity card = openExam(examId, "5");
        waitFor("the countdown", () -> {
            advance(1000);
            return !text(card, R.id.tv_time_show).isEmpty();
        });
        return card;
    }

    @Test
    public void examLoadsAnswersAndHandsInWithScore() {
        AnswerCardActivity card = start(501);
        assertEquals("护理三基理论考试", text(card, R.id.tv_title));
        waitFor("the header", () -> "姓名：张三".equals(text(card, R.id.tv_exam_name)));
        assertEquals("科室：护理部", text(card, R.id.tv_exam_department));
        String left = text(card, R.id.tv_time_show);
        // Times in the form HH:MM:SS compare lexically in time order, so this bounds the time left
        // to just under an hour: "00:59:58" passes, while "00:57:59" fails.
        assertTrue(left, left.compareTo("00:58:00") > 0 && left.compareTo("01:00:00") <= 0);
        assertEquals("1.成人心肺复苏时胸外按压的频率是", pageText(card, R.id.tv_title));

        choose(card, "B");                       // single choice: saved, on to the next
        assertEquals(1, card.mPager.getCurrentItem());
        choose(card, "A");                       // wrong
        pageState(3);
        choose(card, "A");                       // multi choice: saved when leaving the page
        choose(card, "D");
        choose(card, "C");
        assertEquals(2, card.mPager.getCurrentItem());
        go(card, 4);
        pageState(4);
        choose(card, "A");                       // true/false: 对
        assertEquals(4, card.mPager.getCurrentItem());
        pageState(5);
        // Unlike choices, a fill-in is only sent when saved, and waiting for the toast makes sure
        // it reached the server before the hand-in.
        fill(card, "60～100", "16～20");
        save(card);
        waitFor("the fill-in saved", () -> "答案提交成功".equals(toast()));
        settle();                                // the other answers' replies land too

        click(card, R.id.ll_submit3);
        Dialog submit = dialogWith(R.id.tv_no_exam_num);
        // The dialog counts unanswered questions: five of the ten pages were answered (two single
        // choices, the multi choice, the true/false and the fill-in), which leaves 5.
        assertEquals("5题", ((TextView) submit.findViewById(R.id.tv_no_exam_num)).getText().toString());
        submit.findViewById(R.id.tv_submit).performClick();
        // The wait ends on either sign that the card has left; the assertion then requires that it
        // actually finished.
        waitFor("the exam list", () -> shadowOf(card).getNextStartedActivity() != null || card.isFinishing());
        assertTrue(card.isFinishing());
        JsonObject sitting = sitting(501);
        // The 40 traces as 10 each for the first single choice, the multi choice, the true/false
        // and the fill-in; the second single choice was wrong and adds nothing.
        assertEquals(40, sitting.get("Score").getAsInt());
        // Model stays "normal" because the user never switched away; compare "Cut" in the
        // switching test.
        assertEquals("normal", sitting.get("Model").getAsString());
        assertEquals(1, sitting.get("IsHave").getAsInt());
    }

    @Test
    public void leftExamIsRestoredAndBackHandsInWithTheStoredShortAnswer() {
        AnswerCardActivity card = start(501);
        choose(card, "B");
        go(card, 6);
        pageState(3);
        write(card, "勤翻身、勤擦洗、勤按摩、勤整理、勤更换");
        save(card);
        waitFor("the short answer saved", () -> "答案提交成功".equals(toast()));
        // Destroying the card without a hand-in leaves the sitting open on the server, which is
        // what lets the next open restore it.
        controller.pause().stop().destroy();

        AnswerCardActivity again = openExam(501, "5");
        waitFor("the restore", () -> "已为您恢复考试现场！".equals(toast()));
        settle();
        // After go(card, 6) the restored pager sits at index 5, so go counts questions from one
        // while the pager counts from zero.
        assertEquals(5, again.mPager.getCurrentItem());
        go(again, 7);                            // leaving it untouched keeps the answer
        go(again, 6);
        assertEquals("勤翻身、勤擦洗、勤按摩、勤整理、勤更换", ((TextView) visible(again, R.id.et_jd_answer_card).get(0)).getText().toString());
        click(again, R.id.ll_submit3);
        // Only the single choice and the short answer were answered, so 8 of the ten remain.
        assertEquals("8题", ((TextView) dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_no_exam_num)).getText().toString());
        // Leaving through tv_con closes the dialog without handing in, so the back key below is
        // what ends the exam.
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_con).performClick();

        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key only queues the confirmation dialog; idling the main looper lets it show
        // before the test looks it up.
        ShadowLooper.idleMainLooper();
        dialogWith(R.id.tv_con).findViewById(R.id.tv_submit).performClick();
        waitFor("the hand-in", again::isFinishing);
        assertEquals(ExamListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // 20 is the single choice's 10 plus the restored short answer's 10, which shows that the
        // answer kept from before the restart was scored.
        assertEquals(20, sitting(501).get("Score").getAsInt());
    }

    @Test
    public void countdownRunsFromTheServerTimesAndHandsInAtZero() {
        JsonObject begun = new JsonObject();
        begun.addProperty("examResultID", 900);
        begun.addProperty("userID", "1001");
        begun.addProperty("ExamID", 501);
        begun.addProperty("PaperID", 401);
        // The begin time lies thirty minutes in the past, in milliseconds. Against the roughly
        // one-hour paper seen in the first test, this leaves about thirty minutes, so the
        // countdown must be driven by the server's times and not by the moment the card opened.
        begun.addProperty("TestBeginTime", System.currentTimeMillis() - 30 * 60_000);
        begun.addProperty("IsHave", 0);
        begun.addProperty("IsOnline", 1);
        begun.add("answers", new JsonObject());
        server.list("examResults").add(begun);
        AnswerCardActivity card = start(501);
        String left = text(card, R.id.tv_time_show);
        assertTrue(left, left.compareTo("00:29:00") > 0 && left.compareTo("00:30:00") <= 0);
        choose(card, "B");
        // Advancing the full remaining half hour runs the countdown to zero, which hands in with
        // no dialog; the score is the single answered choice, 10.
        advance(30 * 60_000);
        waitFor("the hand-in at zero", card::isFinishing);
        assertEquals(10, sitting(501).get("Score").getAsInt());
    }

    @Test
    public void paperTimeIsAskedAgainOnlyAfterASecond() {
        AnswerCardActivity card = start(501);
        int before = requests("getquestions/getpaperTime").size();
        card.getPresenter().handler.sendEmptyMessageDelayed(1, 1000);   // as an empty time list does
        settle();
        // settle leaves the delayed message pending, so no new request appears until the clock has
        // advanced a whole second.
        assertEquals(before, requests("getquestions/getpaperTime").size());
        advance(1000);
        waitFor("the second ask", () -> requests("getquestions/getpaperTime").size() == before + 1);
    }

    @Test
    public void switchingAwayWarnsThenLocksUntilThePassword() {
        AnswerCardActivity card = start(502);
        choose(card, "B");
        // The first switch only warns, and the second locks the card behind a password dialog.
        switchAway();
        waitFor("the warning", () -> dialogText() != null && dialogText().startsWith("系统已检测到您在考试过程中存在切换软件的行为"));
        tapOk();
        switchAway();
        waitFor("the lock", () -> dialogWith(R.id.et_password) != null);
        Dialog lock = dialogWith(R.id.et_password);
        lock.findViewById(R.id.tv_con_exam).performClick();
        // An empty password is refused locally with a toast, before any check with the server.
        assertEquals("密码不能为空", toast());
        ((EditText) lock.findViewById(R.id.et_password)).setText("1234");
        lock.findViewById(R.id.tv_con_exam).performClick();
        waitFor("the refusal", () -> "密码错误".equals(toast()));
        // A wrong password keeps the lock showing; only the accepted one dismisses it.
        assertTrue(lock.isShowing());
        ((EditText) lock.findViewById(R.id.et_password)).setText("8866");
        lock.findViewById(R.id.tv_con_exam).performClick();
        waitFor("the exam again", () -> !lock.isShowing());

        click(card, R.id.ll_submit3);
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the hand-in", card::isFinishing);
        // Model "Cut" is what the hand-in records for a sitting in which the user switched away.
        assertEquals("Cut", sitting(502).get("Model").getAsString());
    }

    /** Leaves the exam for another app and comes back. */
    private void switchAway() {
        // Runs the lifecycle from pause through resume, the same sequence as leaving for another
        // app and returning.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void administratorCollectsThePaperEarly() {
        AnswerCardActivity card = start(501);
        // The flag is set on the exam row after the card has started, so the collection can only
        // be noticed on a later exchange with the server. The score of 10 shows that the one
        // answer given afterwards was still counted.
        for (JsonElement e : server.list("exams")) {
            if (e.getAsJsonObject().get("ExamID").getAsInt() == 501) {
                e.getAsJsonObject().addProperty("IsAhead", 1);
            }
        }
        choose(card, "B");
        waitFor("the collection", card::isFinishing);
        assertEquals("管理员已提前收卷", toast());
        assertEquals(10, sitting(501).get("Score").getAsInt());
    }

    @Test
    public void everyQuestionTypeIsScoredAtHandIn() {
        AnswerCardActivity card = start(501);
        choose(card, "B");                       // single choice, right
        choose(card, "C");                       // single choice, right
        pageState(3);
        choose(card, "A");
        choose(card, "C");                       // multi choice AC of ACD: wrong
        go(card, 4);
        pageState(4);
        choose(card, "B");                       // 错 of 对: wrong
        pageState(5);
        fill(card, "60～100", "16～20");          // fill-in, right
        go(card, 6);
        pageState(6);
        write(card, "勤翻身、勤擦洗、勤按摩、勤整理、勤更换");   // short answer, right
        go(card, 7);
        pageState(7);
        choose(card, "A");                       // B type, right: its share, 10 of the question's 20; on to its second question
        choose(card, "B");                       // B type, wrong
        choose(card, "A");                       // case question, right: 10 of 20
        choose(card, "A");
        choose(card, "B");                       // case multi choice AB, right
        // Index 9 is the last of the ten pages, so answering the final case sub-question leaves
        // the pager there.
        assertEquals(9, card.mPager.getCurrentItem());
        click(card, R.id.ll_submit3);
        assertEquals("0题", ((TextView) dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_no_exam_num)).getText().toString());
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the hand-in", card::isFinishing);
        // 70 traces as 10 for each of the two single choices, the fill-in, the short answer, the
        // first B type sub-question, the case question and the case multi choice, with 0 for the
        // multi choice, the true/false and the second B type sub-question.
        assertEquals(70, sitting(501).get("Score").getAsInt());
        assertEquals(1, sitting(501).get("IsPass").getAsInt());
    }

    @Test
    public void answerCardGridShowsTheAnsweredAndHandsIn() {
        AnswerCardActivity card = start(501);
        choose(card, "B");
        click(card, R.id.ll_mark3);
        Dialog grid = dialogWith(R.id.rv_check_answer);
        androidx.recyclerview.widget.RecyclerView cells = grid.findViewById(R.id.rv_check_answer);
        // A RecyclerView creates no child views until it is measured and laid out, so the grid
        // needs a size before its cells can be read.
        layout(cells, 1080, 1800);
        java.util.List<TextView> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView n = cells.getChildAt(i).findViewById(R.id.tv_exam_answer);
            if (n != null) {
                numbers.add(n);
            }
        }
        assertEquals(10, numbers.size());
        // The answered first cell shows color_white text, while unanswered cells such as the
        // second use color_333.
        assertEquals(card.getResources().getColor(R.color.color_white), numbers.get(0).getCurrentTextColor());
        assertEquals(card.getResources().getColor(R.color.color_333), numbers.get(1).getCurrentTextColor());
        grid.findViewById(R.id.btn_submit).performClick();
        // The grid's own submit button opens the same hand-in dialog; 9 of the ten are still
        // unanswered.
        assertEquals("9题", ((TextView) dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_no_exam_num)).getText().toString());
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the hand-in", card::isFinishing);
        assertEquals(10, sitting(501).get("Score").getAsInt());
    }

    @Test
    public void reopeningAfterTooManySwitchesLocksAtOnce() {
        AnswerCardActivity card = start(502);
        choose(card, "B");
        switchAway();
        waitFor("the warning", () -> dialogText() != null);
        tapOk();
        // Closing the app counts as the second time away, so the reopened card must lock
        // immediately instead of warning.
        controller.pause().stop().destroy();             // the second time away: the app is closed

        AnswerCardActivity again = openExam(502, "5");
        waitFor("the lock", () -> dialogWith(R.id.et_password) != null);
        // The restore puts the pager on index 1, the page after the one answered question.
        assertEquals(1, again.mPager.getCurrentItem());
        settle();
        // The lock may be raised more than once while reopening, so the loop unlocks until no
        // password dialog remains.
        while (dialogWith(R.id.et_password) != null) {        // the load and the start may each lock it
            Dialog lock = dialogWith(R.id.et_password);
            ((EditText) lock.findViewById(R.id.et_password)).setText("8866");
            lock.findViewById(R.id.tv_con_exam).performClick();
            waitFor("the lock to open", () -> !lock.isShowing());
        }
    }
}
