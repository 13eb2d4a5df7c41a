/*
 * Tests the chapter-practice screen for a classification passed as a TreePointBean extra parsed
 * from JSON. open sets the shared learn index, seeds the login and builds the activity. The tests
 * then poll until the server's answers fill the progress counts and the expiry banner, expand the
 * chapter tree level by level, and check the intent that starts practice of one section. An
 * expired subject shows a renewal message and the empty layout, and a missing extra closes the
 * screen.
 */
package com.peltavio.xxy.main.learn.chapter_practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterCardBean;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chapter practice of a classification: progress, subject expiry, practising one section. */
public class ChapterPracticeTest extends LearnTestBase {

    private ChapterPracticeActivity open(String json) {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChapterPracticeActivity.class)
                .putExtra("classify", new Gson().fromJson(json, TreePointBean.class));
        return Robolectric.buildActivity(ChapterPracticeActivity.class, intent).setup().get();
    }

    @Test
    public void progressExpiryAndPractisingASection() {
        ChapterPracticeActivity screen = open("{\"AppClassID\":11,\"AppID\":111,\"AppName\":\"主管护师\",\"AppEName\":\"ZGHS\"}");
        assertEquals("主管护师", text(screen, R.id.tv_title));
        // 8 questions in all with 2 done gives progress 2 / 8 = 25.0%, as asserted below.
        waitFor("the chapters", () -> text(screen, R.id.tv_sum_count).equals("8道"));
        assertEquals("2道", text(screen, R.id.tv_learn_gone));
        assertEquals("1道", text(screen, R.id.tv_right_num));
        assertEquals("25.0%", text(screen, R.id.tv_progress));
        waitFor("the expiry", () -> text(screen, R.id.tv_content).startsWith("科目到期时间："));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.c_layout_msg).getVisibility());

        ExpandableListView top = screen.findViewById(R.id.rv_home);
        // The top list is laid out at its own size before the click so that its first group view
        // exists to be clicked.
        relayout(top);
        top.performItemClick(top.getChildAt(0), 0, 0);
        waitForText(top, "生命体征");
        // Expanding a group places a child ExpandableListView inside the top list, and findNested
        // returns the first such list depth-first.
        ExpandableListView second = findNested(top);
        second.performItemClick(second.getChildAt(0), 0, 0);
        waitForText(top, "体温与脉搏");
        ExpandableListView nested = findNested(top);
        // Clicks position 1, the second row of the nested list. The section's questions are
        // fetched before the practice screen starts, so the test waits for a started activity.
        nested.performItemClick(nested.getChildAt(1), 1, 0);
        waitFor("the section's questions", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent practice = next(screen, AnswerCardActivity.class);
        // Card type 10 is the chapter mode that the result screen maps back to
        // ChapterPracticeActivity, and chapter_classify carries AppClassID 11 as a string.
        assertEquals("10", practice.getStringExtra("card_type"));
        assertEquals("11", practice.getStringExtra("chapter_classify"));
        ChapterCardBean card = (ChapterCardBean) practice.getSerializableExtra("chapter_practice_data");
        assertEquals(3, card.getDataList().size());
        // The first of the 3 questions arrives with the user's earlier answer B already set.
        assertEquals("B", card.getDataList().get(0).getUserAnswer());
    }

    @Test
    public void anExpiredSubjectSaysSoAndNoClassificationLeaves() {
        ChapterPracticeActivity expired = open("{\"AppClassID\":11,\"AppID\":112,\"AppName\":\"护理学(中级)专业实践\",\"AppEName\":\"HLZJ\"}");
        waitFor("the expiry message", () -> text(expired, R.id.tv_content).endsWith("到期，请续费后练习"));
        waitFor("no chapters", () -> expired.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);

        // Built without an intent, so there is no classification extra and the screen toasts and
        // finishes.
        ChapterPracticeActivity none = Robolectric.buildActivity(ChapterPracticeActivity.class).setup().get();
        assertEquals("没有选择试题分类", toast());
        assertTrue(none.isFinishing());
    }
}
