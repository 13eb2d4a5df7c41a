package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.exam.ExamListActivity;

import org.junit.Test;

/** A formal exam (card type 5), opened as the exam detail's start button opens it. */
public class ExamCardTest extends CardTestBase {

    /** The user's sitting of an exam on the stand-in. */
    JsonObject sitting(int examId) {
        for (JsonElement e : server.list("examResults")) {
            if (e.getAsJsonObject().get("ExamID").getAsInt() == examId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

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
        assertTrue(left, left.compareTo("00:58:00") > 0 && left.compareTo("01:00:00") <= 0);
        assertEquals("1.成人心肺复苏时胸外按压的频率是", pageText(card, R.id.tv_title));

        choose(card, "B");                       // single choice: saved, on to the next
        assertEquals(1, card.mPager.getCurrentItem());
        choose(card, "A");                       // wrong
        choose(card, "A");                       // multi choice: saved when leaving the page
        choose(card, "D");
        choose(card, "C");
        assertEquals(2, card.mPager.getCurrentItem());
        go(card, 4);
        choose(card, "A");                       // true/false: 对
        assertEquals(4, card.mPager.getCurrentItem());
        fill(card, "60～100", "16～20");
        save(card);
        waitFor("the fill-in saved", () -> "答案提交成功".equals(toast()));

        click(card, R.id.ll_submit3);
        Dialog submit = dialogWith(R.id.tv_no_exam_num);
        assertEquals("5题", ((TextView) submit.findViewById(R.id.tv_no_exam_num)).getText().toString());
        submit.findViewById(R.id.tv_submit).performClick();
        waitFor("the exam list", () -> shadowOf(card).getNextStartedActivity() != null || card.isFinishing());
        assertTrue(card.isFinishing());
        JsonObject sitting = sitting(501);
        assertEquals(40, sitting.get("Score").getAsInt());
        assertEquals("normal", sitting.get("Model").getAsString());
        assertEquals(1, sitting.get("IsHave").getAsInt());
    }
}
