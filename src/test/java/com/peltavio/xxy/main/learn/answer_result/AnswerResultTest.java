/*
 * Tests the result screen shown after an exam, a practice or a review. Each test builds a
 * two-question paper with handIn, stores it in WeakDataHolder under answer_result, and opens
 * AnswerResultActivity with a type extra. That type selects the mode and the screen that leaving
 * returns to. The assertions read the score summary, follow the review buttons and check which
 * activity starts next.
 */
package com.peltavio.xxy.main.learn.answer_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.AnswerCardModel;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.utils.WeakDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The result screen after a mock exam, a practice or a review: summary, review, leaving. */
public class AnswerResultTest extends LearnTestBase {

    /**
     * Every question is worth 10, so the two questions of handIn add up to its declared total of
     * 20. answers holds the fill-in blanks and answer holds the choice key.
     */
    private static CardDataBean question(String type, String answer, List<String> answers, String userAnswer) {
        CardDataBean q = new CardDataBean();
        q.setTestType(type);
        q.setAnswer(answer);
        q.setAnswerList(answers);
        q.setUserAnswer(userAnswer);
        q.setScore("10");
        return q;
    }

    /** The papers handed over (the holder keeps them weakly, the answer card strongly). */
    private final List<AnswerCardModel> handedIn = new ArrayList<>();

    /** A handed-in paper as the answer card leaves it: a fill-in answered right, a single choice answered wrong. */
    private AnswerCardModel handIn() {
        AnswerCardModel model = new AnswerCardModel();
        // ExamInfo is an inner class of AnswerCardModel, so it must be created through an instance
        // with model.new.
        AnswerCardModel.ExamInfo info = model.new ExamInfo();
        // The pass mark is 12 of 20. One right answer scores 10, which is below 12, so the first
        // test expects the fail label.
        info.setTotalScore("20");
        info.setPassScore("12");
        model.setExamInfo(info);
        List<CardDataType> groups = new ArrayList<>();
        List<CardDataBean> all = new ArrayList<>();
        String[][] kinds = {{"TKTEST", "填空题"}, {"ATEST", "单选题"}};
        // The fill-in's user answer is a JSON array matching its answers in order, so it counts as
        // right. The single choice answers A against key B, so it is wrong. That gives one right
        // out of two, or 50.0%.
        CardDataBean[] qs = {question("TKTEST", null, Arrays.asList("60", "100"), "[\"60\",\"100\"]"),
                question("ATEST", "B", new ArrayList<>(), "A")};
        // Each question gets its own group with its type code and heading, and also goes into the
        // flat data list that the result screen scores.
        for (int i = 0; i < 2; i++) {
            CardDataType group = new CardDataType();
            group.setType(kinds[i][0]);
            group.setStyle(kinds[i][1]);
            group.setDataBeans(new ArrayList<>(Arrays.asList(qs[i])));
            groups.add(group);
            all.add(qs[i]);
        }
        model.setCardTypeList(groups);
        model.setDataList(all);
        // Stored before the activity is built; the last test shows that a screen opened while this
        // key holds nothing toasts and finishes.
        WeakDataHolder.getInstance().saveData("answer_result", model);
        handedIn.add(model);
        return model;
    }

    /** Taps a view of the card list's bottom row. */
    private static void tap(AnswerResultActivity result, int id) {
        // Waits until the card list shows its analysis row, which contains the review buttons,
        // before clicking one of them by id.
        waitForText(result.findViewById(R.id.rv_check_answer), "答题解析");
        result.findViewById(id).performClick();
    }

    private static AnswerResultActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerResultActivity.class)
                .putExtra("type", type).putExtra("title", "模拟考试");
        return Robolectric.buildActivity(AnswerResultActivity.class, intent).setup().get();
    }

    @Test
    public void mockExamScoresEachQuestionOnceReviewsWrongAnswersAndAsksBeforeLeaving() {
        // LearnFragment.index is static and outlives a single test, so each test sets it before
        // opening a screen.
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        AnswerCardModel paper = handIn();
        // Type 9 is the mock exam mode, as the return to MockExamActivity on leaving shows.
        AnswerResultActivity result = open("9");
        assertEquals("模拟考试", text(result, R.id.tv_title));
        assertEquals("答对：1题", text(result, R.id.tv_right_num));
        assertEquals("正确率：50.0%", text(result, R.id.tv_right_percentage));
        assertEquals("10", text(result, R.id.tv_grade));
        assertEquals("不及格", text(result, R.id.tv_grade_type));
        assertEquals("总分：20", text(result, R.id.tv_grade_sum));

        tap(result, R.id.tv_error_result);
        Intent wrong = next(result, AnswerCardActivity.class);
        assertEquals("answer_error", wrong.getStringExtra("type"));
        // Once the wrong-answer review has started, the handed-in paper's own data list holds only
        // the one wrongly answered question.
        assertEquals(1, paper.getDataList().size());

        // The back key does not leave at once: it asks for confirmation, and only the OK button
        // starts MockExamActivity and finishes the screen.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否退出本次考试？退出后数据将不保存！", dialogText());
        tapOk();
        next(result, MockExamActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void mockExamCountsAPartlyRightFillInOrMultipleChoiceAsWrong() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        AnswerCardModel paper = handIn();
        // The second blank changed to 90 makes the fill-in partly right, and AB against ABD misses
        // D. Both count as wrong, so 0 questions are right and the grade is 0.
        paper.getDataList().get(0).setUserAnswer("[\"60\",\"90\"]");
        CardDataBean multiple = paper.getDataList().get(1);
        multiple.setTestType("XTEST");
        multiple.setAnswer("ABD");
        multiple.setUserAnswer("AB");
        AnswerResultActivity result = open("9");
        assertEquals("答对：0题", text(result, R.id.tv_right_num));
        assertEquals("0", text(result, R.id.tv_grade));
    }

    @Test
    public void practiceResultsReturnToTheirListAndAMissingPaperCloses() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        handIn();
        // 8_1 is a review mode whose back button returns to ErrorSubjectActivity; type 10 below
        // returns to ChapterPracticeActivity instead.
        AnswerResultActivity review = open("8_1");
        assertEquals("答对：1题", text(review, R.id.tv_right_num));
        review.findViewById(R.id.iv_back).performClick();
        next(review, ErrorSubjectActivity.class);

        // Each result screen is opened with a freshly handed-in paper in the holder.
        handIn();
        AnswerResultActivity chapter = open("10");
        tap(chapter, R.id.tv_all_result);
        assertEquals("answer_all", next(chapter, AnswerCardActivity.class).getStringExtra("type"));
        chapter.findViewById(R.id.iv_back).performClick();
        next(chapter, ChapterPracticeActivity.class);

        // Clearing the holder means the next screen finds no paper, so it shows a toast and
        // finishes during setup.
        WeakDataHolder.getInstance().saveData("answer_result", null);
        AnswerResultActivity lost = open("7");
        assertEquals("获取数据失败", toast());
        assertTrue(lost.isFinishing());
    }
}
