/*
 * Tests the question bank: the category list, then the group and subject page the bank starts,
 * then practice for a subject. An empty category shows a toast and an empty group shows another. A
 * group with data expands, and its subject rows are checked for their VIP price labels before one
 * subject starts chapter practice with its node.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.question_bank.detail.QuestionBankDetailActivity;

import org.junit.Test;

public class QuestionBankActivityTest extends StudyTestBase {

    /**
     * Converts a packed group or child position into the list's flat position, so performItemClick
     * takes the same route as a user tapping that group header or child row.
     */
    private static void tap(ExpandableListView list, long packed) {
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
    }

    /**
     * Builds the child view straight from the adapter, so its texts can be read whether or not the
     * row is on screen.
     */
    private static String child(ExpandableListView list, int group, int child) {
        return texts(list.getExpandableListAdapter().getChildView(group, child, false, null, list));
    }

    @Test
    public void categoriesOpenTheirGroupsWhoseSubjectsStartPractice() {
        Intent intent = fromLearnGrid("题库");
        QuestionBankActivity bank = start(QuestionBankActivity.class, intent);
        waitFor("the categories", () -> texts(list(bank, R.id.rv_home)).contains("护士执业资格"));
        row(list(bank, R.id.rv_home), "主管护师").performClick();
        waitFor("the empty category", () -> "没有获取到题库数据！".equals(toast()));
        row(list(bank, R.id.rv_home), "护士执业资格").performClick();
        waitFor("the groups", () -> shadowOf(bank).peekNextStartedActivity() != null);
        QuestionBankDetailActivity detail = follow(bank, QuestionBankDetailActivity.class);

        ExpandableListView groups = detail.findViewById(R.id.expand_lv);
        // The category opens with 2 groups; group 1 has no data and group 0 expands into subjects.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        tap(groups, ExpandableListView.getPackedPositionForGroup(1));
        waitFor("the empty group", () -> "没有获取到数据！".equals(toast()));
        tap(groups, ExpandableListView.getPackedPositionForGroup(0));
        waitFor("the subjects", () -> groups.isGroupExpanded(0));
        // The subject rows show a free VIP price, an 8.0 discount and an unopened state, in that
        // order.
        assertTrue(child(groups, 0, 0).contains("1.1 生命体征") && child(groups, 0, 0).contains("VIP 免费"));
        assertTrue(child(groups, 0, 1), child(groups, 0, 1).contains("VIP 8.0折"));
        assertTrue(child(groups, 0, 2).contains("未开通"));

        tap(groups, ExpandableListView.getPackedPositionForChild(0, 1));
        Intent practice = next(detail);
        assertEquals(ChapterPracticeActivity.class.getName(), practice.getComponent().getClassName());
        // Tapping child 1 of group 0 passes that subject's node as the classify extra.
        assertEquals("给药护理", ((TreePointBean) practice.getSerializableExtra("classify")).getAppName());
    }
}
