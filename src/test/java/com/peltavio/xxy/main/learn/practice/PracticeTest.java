/*
 * Exercises PracticeActivity, whose title carries the number of practices listed, e.g. 练习列表(3场).
 * The tests cover browsing, text search and clearing it, lookup by code through
 * ExamListTest.lookUp, and paging when more practices are added to the server's "exams" list.
 * Loading is asynchronous, so every step waits on the title text, a dialog or a started intent
 * before asserting. The @Before method sets LearnFragment.index to 0 and logs in, so each test
 * runs in that section.
 */
package com.peltavio.xxy.main.learn.practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import static com.peltavio.xxy.main.learn.exam.ExamListTest.lookUp;

/** The practice list of the learn tab: browse, search, look up by code, start a practice. */
public class PracticeTest extends LearnTestBase {

    @Before
    public void hospitalSection() {
        LearnFragment.index = 0;
        seedLogin("zhangsan");
    }

    @Test
    public void browseSearchAndStartAPractice() {
        PracticeActivity list = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        waitFor("the practices", () -> text(list, R.id.tv_title).equals("练习列表(3场)"));
        ((EditText) list.findViewById(R.id.et_search)).setText("院感");
        waitFor("the search", () -> text(list, R.id.tv_title).equals("练习列表(1场)"));
        list.findViewById(R.id.iv_clear).performClick();
        waitFor("all practices again", () -> text(list, R.id.tv_title).equals("练习列表(3场)"));

        View rows = list.findViewById(R.id.rv_home);
        tapText(rows, "护理三基每日一练");
        // Tapping a row starts AnswerCardActivity with card_type "7" and the tapped practice's
        // ExamBean, here id 601.
        Intent start = next(list, AnswerCardActivity.class);
        assertEquals("7", start.getStringExtra("card_type"));
        assertEquals(601, ((ExamBean) start.getSerializableExtra("exam")).getExamID());
    }

    @Test
    public void lookUpByCodeJoinsAPracticeAndStartsIt() {
        PracticeActivity list = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        waitFor("the practices", () -> text(list, R.id.tv_title).equals("练习列表(3场)"));
        View code = list.findViewById(R.id.tv_exam_code);
        // K301 is a code the server knows, but not for a practice, so a dialog says so and nothing
        // starts.
        lookUp(code, "K301");
        waitFor("an exam code", () -> "非练习的练习码".equals(dialogText()));
        // A practice code joins practice 604 and starts it directly.
        lookUp(code, "L604");
        waitFor("the joined practice", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent start = next(list, AnswerCardActivity.class);
        assertEquals("7", start.getStringExtra("card_type"));
        assertEquals(604, ((ExamBean) start.getSerializableExtra("exam")).getExamID());
        // Building the answer card from that intent loads the paper, which has four pages.
        ViewPager paper = Robolectric.buildActivity(AnswerCardActivity.class, start).setup().get().findViewById(R.id.vp_pager);
        waitFor("the practice's paper", () -> paper.getAdapter() != null && paper.getAdapter().getCount() == 4);
    }

    @Test
    public void pagesOfTenLoadMoreAtTheEnd() throws Exception {
        // Finds practice 601 to clone. The test needs that exam in the server data.
        com.google.gson.JsonArray exams = server.list("exams");
        com.google.gson.JsonObject practice = null;
        for (com.google.gson.JsonElement e : exams) {
            if (e.getAsJsonObject().get("ExamID").getAsInt() == 601) {
                practice = e.getAsJsonObject();
            }
        }
        // Adds nine copies with ids 610 to 618 and new names, so the server holds 3 + 9 = 12
        // practices.
        for (int i = 0; i < 9; i++) {
            com.google.gson.JsonObject more = practice.deepCopy();
            more.addProperty("ExamID", 610 + i);
            more.addProperty("ExamName", "加练" + i);
            server.list("exams").add(more);
        }
        PracticeActivity list = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        waitFor("the practices", () -> text(list, R.id.tv_title).equals("练习列表(12场)"));
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_home);
        // The first page holds ten practices plus one more item, 11 in all.
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 11);
        scrollToEnd(rows);
        waitForText(rows, "已经到底啦！");
        // After scrolling to the end, the last two practices load. 12 practices plus the end line
        // give 13 items.
        assertEquals(13, rows.getAdapter().getItemCount());
    }
}
