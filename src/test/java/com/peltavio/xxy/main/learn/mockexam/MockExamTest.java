/*
 * Drives the personal mock exam screens under Robolectric and checks the test server's recorded
 * requests and lists. The first test covers the refusals when no classification is stored and no
 * paper exists. The second stores a classification with pickClassification and picks a chapter in
 * SubjectExamActivity. It then fills per-type counts and scores in SubjectNumScoreActivity and
 * saves the paper. Finally it delivers a new intent to the first MockExamActivity, which then
 * shows the saved paper and starts AnswerCardActivity with it. LearnFragment.index and the login
 * are set before any activity is built.
 */
package com.peltavio.xxy.main.learn.mockexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.mockexam.examseting.SubjectExamActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.SubjectNumScoreActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The personal mock exam: pick chapters, set counts, scores and time, save the paper, start it. */
public class MockExamTest extends LearnTestBase {

    /** Stores the classification 主管护师 as picking it in the tree does. */
    static void pickClassification(String json) {
        // Parses the JSON into a TreePointBean and saves it under "classify_data", the same key
        // the tree choice uses. It is called before MockExamActivity is built, so the screen finds
        // a classification when it sets up.
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "classify_data", new Gson().fromJson(json, TreePointBean.class));
    }

    /**
     * Classification record in the JSON shape TreePointBean parses. Its AppEName "ZGHS" is also
     * the source text the RecordsTest rows show.
     */
    static final String ZGHS = "{\"AppClassID\":11,\"AppID\":111,\"AppName\":\"主管护师\",\"AppEName\":\"ZGHS\",\"vipType\":\"1\"}";

    /**
     * Finds the view showing the row label, then climbs to the item view that is a direct child of
     * the RecyclerView. It looks up the EditText inside that item, so the same id in other rows is
     * never hit. The label must lie inside rows for the climb to stop.
     */
    private static void typeInRow(RecyclerView rows, String row, int id, String value) {
        View cell = withText(rows, row);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        ((EditText) cell.findViewById(id)).setText(value);
    }

    @Test
    public void withoutAClassificationOrAPaperNothingStarts() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        assertEquals("智能组卷", text(mock, R.id.tv_top));
        // With no stored classification, the top button only toasts and starts nothing.
        mock.findViewById(R.id.tv_top).performClick();
        assertEquals("请选择科目分类", toast());
        mock.findViewById(R.id.tv_bottom).performClick();
        assertEquals("请先组卷，然后才能开始考试", toast());
    }

    @Test
    public void pickChaptersSetCountsSaveThePaperAndStartIt() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        pickClassification(ZGHS);
        ActivityController<MockExamActivity> c = Robolectric.buildActivity(MockExamActivity.class).setup();
        MockExamActivity mock = c.get();
        // The chapter request must have reached the server and settled before the picker is
        // opened, or the picker would have no chapters to show.
        waitFor("the chapters", () -> server.requests.stream().anyMatch(r -> r.startsWith("analogExam/analogChaper")));
        settle();
        mock.findViewById(R.id.tv_top).performClick();
        SubjectExamActivity chapters = follow(mock, SubjectExamActivity.class);
        // Pressing next with no chapter ticked is refused with a toast.
        chapters.findViewById(R.id.tv_next).performClick();
        assertEquals("题目不能为空", toast());
        tapText(chapters.findViewById(R.id.rv_data), "1 基础护理学");
        chapters.findViewById(R.id.tv_next).performClick();
        waitFor("the question types", () -> shadowOf(chapters).peekNextStartedActivity() != null);
        SubjectNumScoreActivity counts = follow(chapters, SubjectNumScoreActivity.class);

        RecyclerView rows = counts.findViewById(R.id.rv_home);
        // Each row label carries how many questions of that type exist, e.g. 单选题 has 2.
        waitForText(rows, "单选题(2题)");
        assertNotNull(withText(rows, "B型题(1题)"));
        typeInRow(rows, "单选题(2题)", R.id.et_num, "2");
        typeInRow(rows, "单选题(2题)", R.id.et_score, "5");
        typeInRow(rows, "多选题(1题)", R.id.et_num, "3");
        typeInRow(rows, "多选题(1题)", R.id.et_score, "5");
        ((EditText) counts.findViewById(R.id.et_exam_time)).setText("30");
        // The 多选题 row asks for 3 questions while its label says only 1 exists, so the submit is
        // refused.
        counts.findViewById(R.id.tv_submit_ok).performClick();
        assertEquals("多选题 ：选择的题目数量 > 总的题目数量!", toast());
        typeInRow(rows, "多选题(1题)", R.id.et_num, "1");
        // Totals after the correction: 2 single plus 1 multiple gives 3 questions, and 2×5 + 1×5
        // gives 15 points.
        assertEquals("3题", text(counts, R.id.tv_sum_num));
        assertEquals("15分", text(counts, R.id.tv_sum_score));
        counts.findViewById(R.id.tv_submit_ok).performClick();
        waitFor("the saved paper", () -> "组卷成功".equals(toast()));
        // Exactly one saved configuration reaches the server's "mockConfigs" list.
        assertEquals(1, server.list("mockConfigs").size());
        // Saving opens a fresh MockExamActivity, which is finished here. The original screen is
        // refreshed through newIntent below instead.
        follow(counts, MockExamActivity.class).finish();

        // Delivers onNewIntent to the original activity, which then shows the saved paper's time
        // and totals.
        c.newIntent(new Intent());
        assertEquals("开始考试", text(mock, R.id.tv_top));
        assertEquals("30分钟", text(mock, R.id.tv_time));
        assertEquals("共3题,共15分", text(mock, R.id.tv_set));
        mock.findViewById(R.id.tv_top).performClick();
        waitFor("the paper", () -> shadowOf(mock).peekNextStartedActivity() != null);
        Intent exam = next(mock, AnswerCardActivity.class);
        // card_type "9" marks a mock exam. The paper keeps per type the chosen questions with
        // their scores, e.g. the second type's first question is 5003.
        assertEquals("9", exam.getStringExtra("card_type"));
        SubjectNumScoreBean paper = (SubjectNumScoreBean) exam.getSerializableExtra("mock_exam_data");
        assertEquals(2, paper.getTest().get(0).getTestList().size());
        assertEquals("5", paper.getTest().get(0).getTestList().get(1).getScore());
        assertEquals("5003", paper.getTest().get(1).getTestList().get(0).getTestId());
    }
}
