/*
 * Tests the completed-exams list. It opens the screen for the seeded user, waits for the October
 * exam row while the December exam stays absent, taps that row, and waits until a paperResult
 * request for exam 304 reaches the test server. It then follows the result screen that was
 * started, which must show a grade of 86, the pass label and 8 right answers.
 */
package com.peltavio.xxy.main.learn.completedexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 已考试卷: the exams the user took, and loading a finished paper for review. */
public class CompletedExamTest extends LearnTestBase {

    @Test
    public void listsTheExamsTakenAndLoadsAPaperForReview() {
        LearnFragment.index = 0;
        seedLogin("zhangsan");
        CompletedExamActivity screen = Robolectric.buildActivity(CompletedExamActivity.class).setup().get();
        View rows = screen.findViewById(R.id.rv_home);
        waitForText(rows, "2026年10月护理安全考试");
        assertNull(withText(rows, "2026年12月护理三基考试"));
        tapText(rows, "2026年10月护理安全考试");
        waitFor("the paper's result", () -> server.requests.stream()
                .anyMatch(r -> r.startsWith("getquestions/paperResult") && r.contains("\"examID\":304")));
        AnswerResultActivity result = follow(screen, AnswerResultActivity.class);
        assertEquals("86", text(result, R.id.tv_grade));
        assertEquals("及格", text(result, R.id.tv_grade_type));
        assertEquals("答对：8题", text(result, R.id.tv_right_num));
    }
}
