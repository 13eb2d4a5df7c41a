/*
 * Covers the wrong-question, favourite and note lists. Each list shows tabs over a ViewPager of
 * fragments, and each fragment holds a numbered RecyclerView followed by an end line. rows() reads
 * the list of the current page. waitForRows lays it out and waits until exactly a given count of
 * numbered rows is shown. longPress opens a row's delete dialog and confirms it. count() then
 * checks the server list, so each deletion is verified both on the server and in the reloaded
 * list.
 */
package com.peltavio.xxy.main.learn.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.LearnTestBase;
import com.peltavio.xxy.main.learn.collectsubject.CollectSubjectActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.noteSubject.NoteSubjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** My wrong questions, favourites and notes: browse by tab and by day, open one, delete one. */
public class RecordsTest extends LearnTestBase {

    /** The list of the tab showing now. */
    private static RecyclerView rows(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Gets the fragment for the current page from the adapter and reads the list from its
        // view.
        View page = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.rv_home);
    }

    /** Waits until the tab showing now lists this many questions (and its end line). */
    private static void waitForRows(Activity screen, int count) {
        waitFor(count + " rows", () -> {
            RecyclerView list = rows(screen);
            // Layout first, so the rows exist to search. A count of 3 needs 4 items (the rows plus
            // the end line), a row labelled "3." and none labelled "4.", so stale or partial lists
            // don't pass.
            layout(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1 && withText(list, count + ".") != null
                    && withText(list, (count + 1) + ".") == null;
        });
    }

    private static void longPress(Activity screen, String text) {
        View row = withText(rows(screen), text);
        // Climbs to the item view, the direct child of the list, which takes the long press.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Runs the main looper so the confirmation dialog is showing before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("确定要删除此题？", dialogText());
        tapOk();
    }

    private int count(String list, String id) {
        int n = 0;
        for (JsonElement e : server.list(list)) {
            // Compares IDs as strings and counts every matching record, so duplicates are counted
            // too.
            n += id.equals(e.getAsJsonObject().get("ID").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wrongQuestionsByTabAndDayOpenAndDelete() {
        LearnFragment.index = 0;
        seedLogin("zhangsan");
        ErrorSubjectActivity screen = Robolectric.buildActivity(ErrorSubjectActivity.class).setup().get();
        assertEquals("我的错题", text(screen, R.id.tv_title));
        waitForRows(screen, 3);
        // The source line joins the question type and the exam it came from.
        assertNotNull(withText(rows(screen), "来源：多选题 > 2026年12月护理三基考试"));
        TabLayout tabs = screen.findViewById(R.id.tab_title);
        // The second tab lists two wrong questions.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        waitForRows(screen, 2);

        screen.findViewById(R.id.iv_calendar).performClick();
        ShadowLooper.idleMainLooper();
        Dialog calendar = dialogWith(R.id.calendar_view);
        // Clicks today's day number in the calendar dialog, which narrows the tab to today's
        // single record.
        withText(calendar.findViewById(R.id.calendar_view), "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).performClick();
        waitForRows(screen, 1);

        tapText(rows(screen), "1.");
        Intent redo = next(screen, AnswerCardActivity.class);
        // Opening a record redoes it. card_type is "8_1" for wrong questions, "8_2" for favourites
        // and "8_3" for notes.
        assertEquals("8_1", redo.getStringExtra("card_type"));
        assertEquals("错题重做", redo.getStringExtra("title"));

        longPress(screen, "1.");
        // Waits until no record with ID 8001 is left on the server, then until the list shows
        // exactly one row again.
        waitFor("the removal", () -> count("wrongs", "8001") == 0);
        waitForRows(screen, 1);
    }

    @Test
    public void personalFavouritesOpenAndRemoveABTypeQuestion() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        CollectSubjectActivity screen = Robolectric.buildActivity(CollectSubjectActivity.class).setup().get();
        assertEquals("我的收藏", text(screen, R.id.tv_title));
        waitForRows(screen, 2);
        tapText(rows(screen), "2.");
        assertEquals("8_2", next(screen, AnswerCardActivity.class).getStringExtra("card_type"));

        // The B-type row is found by its source line rather than its number.
        longPress(screen, "来源：B型题 > ZGHS");
        waitFor("the removal", () -> "移除收藏成功".equals(toast()));
        assertEquals(0, count("favourites", "8104"));
        waitForRows(screen, 1);
    }

    @Test
    public void personalNotesShowTheSubjectAndDeleteABTypeNote() {
        LearnFragment.index = 2;
        seedLogin("zhangsan");
        NoteSubjectActivity screen = Robolectric.buildActivity(NoteSubjectActivity.class).setup().get();
        assertEquals("我的笔记", text(screen, R.id.tv_title));
        waitForRows(screen, 2);
        tapText(rows(screen), "1.");
        assertEquals("8_3", next(screen, AnswerCardActivity.class).getStringExtra("card_type"));

        longPress(screen, "来源：B型题 > ZGHS");
        waitFor("the removal", () -> count("notes", "8203") == 0);
        waitForRows(screen, 1);
        // The deleted note's source line is gone from the reloaded list.
        assertNull(withText(rows(screen), "来源：B型题 > ZGHS"));
    }

    @Test
    public void theNotesScreenSurvivesBeingRecreated() {
        seedLogin("zhangsan");
        // Recreates the activity after setup. It must still show its title.
        NoteSubjectActivity screen = Robolectric.buildActivity(NoteSubjectActivity.class).setup().recreate().get();
        assertEquals("我的笔记", text(screen, R.id.tv_title));
    }
}
