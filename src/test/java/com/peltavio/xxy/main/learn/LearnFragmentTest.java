/*
 * Tests the learn tab of the main screen, which openLearnTab reaches through the bottom
 * navigation. The hospital-section test logs in a user and waits for each statistic. It then taps
 * each entry and checks which activity the main screen starts. The personal-section test first
 * shows the section missing for another login. For the first user it then picks a classification
 * through the nested tree of ClassifyTypeActivity and checks that the choice is saved through
 * SPUtils. After the tab's onStart, it checks that the choice is shown and passed to chapter
 * practice.
 */
package com.peltavio.xxy.main.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.classify.ClassifyTypeActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.collectsubject.CollectSubjectActivity;
import com.peltavio.xxy.main.learn.completedexam.CompletedExamActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.exam.ExamListActivity;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.main.learn.noteSubject.NoteSubjectActivity;
import com.peltavio.xxy.main.learn.practice.PracticeActivity;
import com.peltavio.xxy.main.learn.professional_promotion.PlatformVideoActivity;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The learn tab of the main screen: its three sections and the screens it opens. */
public class LearnFragmentTest extends LearnTestBase {

    @Before
    public void firstSection() {
        // LearnFragment.index is static, so without this reset a section chosen in one test would
        // carry over into the next.
        LearnFragment.index = 0;
    }

    /** Logs the user in, opens the main screen and its learn tab. */
    static View openLearnTab(AppTestBase test, MainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.menu_learn);
        // The tab switch is given time to run before learn(main) is asked for its view.
        advance(10);
        return learn(main).getView();
    }

    @Test
    public void hospitalSectionShowsStatisticsAndOpensListsModulesAndRecords() {
        seedLogin("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openLearnTab(this, main);
        // The count and the rate are checked right after this wait, because they show up together
        // with the beaten-percentage line.
        waitForText(tab, "已击败了87%的用户");
        assertNotNull(withText(tab, "做题数：8"));
        assertNotNull(withText(tab, "正确率：86%"));
        // The other three statistics come by requests of their own, each in its own time.
        waitForText(tab, "进行中1次/共2次");
        assertNotNull(withText(tab, "2027-01-05"));
        waitForText(tab, "进行中1次/共3次");
        waitForText(tab, "查看成绩1次/共2次");

        tab.findViewById(R.id.c_layout_left_exam).performClick();
        next(main, ExamListActivity.class);
        tab.findViewById(R.id.iv_right_top).performClick();
        next(main, PracticeActivity.class);
        tab.findViewById(R.id.iv_right_bottom).performClick();
        next(main, CompletedExamActivity.class);
        tab.findViewById(R.id.tv_error).performClick();
        // The error-question entry passes point_id 98 in its intent.
        assertEquals("98", next(main, ErrorSubjectActivity.class).getStringExtra("point_id"));
        tab.findViewById(R.id.tv_collect).performClick();
        next(main, CollectSubjectActivity.class);
        tab.findViewById(R.id.tv_note).performClick();
        next(main, NoteSubjectActivity.class);
        tapText(tab, "医学图书");
        next(main, MedicalBookListActivity.class);

        tapText(tab, "考试宝典");
        waitFor("the 考试宝典 page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = next(main, WebActivity.class);
        // The 考试宝典 url must carry a token of 32 lowercase hex characters between other query
        // parameters.
        assertTrue(web.getStringExtra("url").matches(".*&token=[0-9a-f]{32}&.*"));

        tapText(tab, "专业提升");
        // tv_platform_video exists only after the 专业提升 lists have loaded, so its lookup is waited
        // on before the click.
        waitFor("the promotion lists", () -> tab.findViewById(R.id.tv_platform_video) != null);
        tab.findViewById(R.id.tv_platform_video).performClick();
        next(main, PlatformVideoActivity.class);
    }

    @Test
    public void personalSectionOnlyForVipNeedsAClassificationPickedFromTheTree() {
        seedLogin("lisi");
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        View plainTab = openLearnTab(this, plain);
        waitForText(plainTab, "专业提升");
        // This login never sees 个人练习.
        assertNull(withText(plainTab, "个人练习"));

        seedLogin("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openLearnTab(this, main);
        tapText(tab, "个人练习");
        waitForText(tab, "模拟次数：2");
        assertNotNull(withText(tab, "做题数：16"));
        assertNotNull(withText(tab, "正确率：56.2%"));
        assertEquals("没有选择试题分类", text(main, R.id.tv_classify));
        // The answer-percent text is read from the screen and then tapped as text. With no
        // classification chosen, it toasts instead of opening practice.
        tapText(tab, text(main, R.id.tv_answer_percent));
        assertEquals("请先选择试题分类！", toast());

        main.findViewById(R.id.tv_classify).performClick();
        waitFor("the classification screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ClassifyTypeActivity tree = follow(main, ClassifyTypeActivity.class);
        ExpandableListView top = tree.findViewById(R.id.rv_home);
        assertNotNull(withText(top, "1 护理学"));
        // Tapping a top row expands it. The second level is another ExpandableListView nested
        // inside, which findNested digs out.
        top.performItemClick(top.getChildAt(0), 0, 0);
        waitForText(top, "1.1 护理学(中级)");
        ExpandableListView second = findNested(top);
        second.performItemClick(second.getChildAt(0), 0, 0);
        waitForText(top, "1.1.2 护理学(中级)专业实践");
        // The same second-level row is tapped twice more, closing and reopening it. relayout after
        // settle shows the current rows, so a duplicated 1.1.3 row would be visible to the check.
        second.performItemClick(second.getChildAt(0), 0, 0);
        second.performItemClick(second.getChildAt(0), 0, 0);
        waitForText(top, "1.1.1 主管护师");
        settle();
        relayout(top);
        assertNull("re-opening a row does not repeat its items", withText(top, "1.1.3 主管护师"));
        ExpandableListView nested = findNested(top);
        // Picking the second child of the nested list finishes the tree screen and saves the
        // choice under classify_data.
        nested.performItemClick(nested.getChildAt(1), 1, 0);
        assertTrue(tree.isFinishing());
        assertEquals("ZGHS", SPUtils.getInstance().getData(RuntimeEnvironment.getApplication(), "classify_data", TreePointBean.class).getAppEName());

        // onStart is called directly so that the tab reads the saved classification again, as it
        // would on returning from the tree screen.
        learn(main).onStart();
        assertEquals("主管护师", text(main, R.id.tv_classify));
        waitForText(tab, "已做2题/共8题");
        tapText(tab, text(main, R.id.tv_answer_percent));
        // The chosen classification reaches ChapterPracticeActivity as the serializable extra
        // classify.
        assertEquals("ZGHS", ((TreePointBean) next(main, ChapterPracticeActivity.class).getSerializableExtra("classify")).getAppEName());
        tapText(tab, "模拟次数：2");
        next(main, MockExamActivity.class);
    }

}
