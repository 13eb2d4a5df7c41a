/*
 * Covers the two ways back into the answer card from AnswerResultActivity, and read-only review of
 * a paper that has been handed in. The first test goes from practice to the result screen, then
 * delivers the result's intents to the existing card through controller.newIntent, once to jump to
 * a question and once to reload every answer. The second hands in exam 301, finds it in
 * CompletedExamActivity, follows it to the result screen and opens the paper, checking that the
 * bottom bars are hidden and that each page shows the stored answer.
 */
package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;
import com.peltavio.xxy.main.learn.completedexam.CompletedExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Coming back to the card from the result screen and reviewing a handed-in paper (type 6). */
public class ResultCardTest extends CardTestBase {

    /** The views with this id in the result screen's grid, laid out. */
    static List<View> gridViews(AnswerResultActivity result, int id) {
        // Lays the grid out tall enough for all its cells to be created, then collects from each
        // cell the view with this id and skips cells that have none.
        RecyclerView grid = result.findViewById(R.id.rv_check_answer);
        layout(grid, 1080, 3000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i).findViewById(id);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    @Test
    public void resultScreenLeadsBackToAQuestionAndToAllAnswers() {
        seedLogin("zhangsan");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        start.putExtra("exam", exam(701));
        start.putExtra("card_type", "7");
        AnswerCardActivity card = open(start);
        choose(card, "A");
        click(card, R.id.ll_submit);
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();

        ((View) gridViews(result, R.id.tv_exam_answer).get(2).getParent()).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals("answer_card", back.getStringExtra("type"));
        controller.newIntent(back);                     // singleTask: the card in the back stack
        waitFor("the third question", () -> card.mPager.getCurrentItem() == 2);

        Intent all = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        all.putExtra("type", "answer_all");
        all.putExtra("card_type", "7");
        // The request count is taken before the intent, so the wait below can detect exactly one
        // new paper load.
        int loads = requests("getquestions/paper").size();
        controller.newIntent(all);
        waitFor("the reload", () -> requests("getquestions/paper").size() == loads + 1);
        settle();
        go(card, 2);
        assertEquals("正确答案：A", pageText(card, R.id.tv_right_answer_choose));
    }

    @Test
    public void handedInPaperIsListedUnderCompletedExamsAndReviewedReadOnly() {
        seedLogin("zhangsan");
        AnswerCardActivity card = openExam(301, "5");
        waitFor("the exam", () -> "2026年12月护理三基考试".equals(text(card, R.id.tv_title)));
        choose(card, "B");
        choose(card, "A");
        go(card, 7);
        pageState(4);
        choose(card, "A");                       // the B type's first sub-question, right; its second left
        click(card, R.id.ll_submit3);
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the hand-in", card::isFinishing);
        // getNextStartedActivity removes the intent from the queue, so this discards the exam list
        // launch before the next activity is followed.
        shadowOf(card).getNextStartedActivity();        // the exam list

        CompletedExamActivity completed = Robolectric.buildActivity(CompletedExamActivity.class).setup().get();
        View rows = completed.findViewById(R.id.rv_home);
        LearnTestBase.waitForText(rows, "2026年12月护理三基考试");
        LearnTestBase.tapText(rows, "2026年12月护理三基考试");
        AnswerResultActivity result = follow(completed, AnswerResultActivity.class);
        assertEquals("答对：2题", text(result, R.id.tv_right_num));
        gridViews(result, R.id.tv_all_result).get(0).performClick();
        AnswerCardActivity paper = open(shadowOf(result).getNextStartedActivity());

        assertEquals("已考试卷", text(paper, R.id.tv_title));
        // A reviewed paper hides both bottom bars, so neither a practice submit nor an exam
        // hand-in can be reached.
        assertEquals(View.GONE, paper.ll_bottom_card.getVisibility());
        assertEquals(View.GONE, paper.ll_bottom_card3.getVisibility());
        assertEquals("我的答案：B", pageText(paper, R.id.tv_my_answer_choose));
        assertEquals("正确答案：B", pageText(paper, R.id.tv_right_answer_choose));
        go(paper, 2);
        assertEquals("我的答案：A", pageText(paper, R.id.tv_my_answer_choose));
        go(paper, 7);
        assertEquals("我的答案：A", pageText(paper, R.id.tv_my_answer_choose));
        go(paper, 8);
        // The B type's second sub-question was left blank at hand-in and shows as 未答.
        assertEquals("我的答案：未答", pageText(paper, R.id.tv_my_answer_choose));
    }
}
