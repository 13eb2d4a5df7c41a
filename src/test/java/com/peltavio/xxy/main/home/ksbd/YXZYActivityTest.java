/*
 * Opens the exam categories screen from the home tab's 医学执业 icon and checks both ways of reaching
 * an exam subject. The first test relies on the first category being chosen at start, so its
 * subjects load at once. Tapping one of them starts WebActivity with its title and the exam site
 * url, and records the subject on the server's lastApps list. The second test taps a category that
 * has sub-categories, then one of those sub-categories. It expects the subjects in a grid, with
 * the right-hand list hidden.
 */
package com.peltavio.xxy.main.home.ksbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.HomeTestBase;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The exam categories screen, opened from the 医学执业 icon of the home tab: categories on the
 * left, their sub-categories or subjects on the right, and a chosen subject opens the exam site.
 */
public class YXZYActivityTest extends HomeTestBase {

    /**
     * Built in each test from the intent the home screen started, so it receives the same extras
     * that the real launch passes.
     */
    YXZYActivity categories;

    @Test
    public void aCategoryShowsItsSubjectsAndAChosenSubjectOpens() {
        open();
        tapIcon("医学执业");
        categories = Robolectric.buildActivity(YXZYActivity.class, started(YXZYActivity.class)).setup().get();
        assertEquals("医学执业", text(categories, R.id.tv_title));
        View screen = categories.getWindow().getDecorView();
        // the first category is chosen: it has no sub-categories, so its subjects are fetched
        waitFor("the subjects", () -> withText(screen, "护士执业资格") != null);
        assertTrue(withText(screen, "卫生资格") != null);
        assertNull(withText(screen, "成人高考"));
        tap(screen, "护士执业资格");
        waitFor("the exam site", () -> shadowOf(categories).peekNextStartedActivity() != null);
        Intent site = shadowOf(categories).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("护士执业资格", site.getStringExtra("title"));
        assertTrue(site.getStringExtra("url").startsWith("https://exam-portal.example/way?"));
        // Choosing a subject also records it on the server's lastApps list, and the first entry is
        // the subject just chosen.
        assertEquals(1001, server.list("lastApps").get(0).getAsJsonObject().get("AppID").getAsInt());
    }

    @Test
    public void aSubCategoryShowsItsSubjectsInTheGrid() {
        open();
        tapIcon("医学执业");
        categories = Robolectric.buildActivity(YXZYActivity.class, started(YXZYActivity.class)).setup().get();
        View screen = categories.getWindow().getDecorView();
        waitFor("the categories", () -> withText(screen, "卫生资格") != null);
        tap(screen, "卫生资格");
        waitFor("the sub-categories", () -> withText(screen, "主管护师") != null);
        tap(screen, "主管护师");
        waitFor("the grid", () -> withText(screen, "主管护师考试题库") != null);
        // Once a sub-category is chosen, its subjects show in the grid and rv_right is GONE, which
        // is what sets this path apart from the first test.
        assertEquals(View.GONE, categories.findViewById(R.id.rv_right).getVisibility());
        tap(screen, "主管护师考试题库");
        waitFor("the exam site", () -> shadowOf(categories).peekNextStartedActivity() != null);
        assertEquals("主管护师考试题库", shadowOf(categories).getNextStartedActivity().getStringExtra("title"));
        // The record here is checked by AppEName rather than AppID.
        assertEquals("ZGHS", server.list("lastApps").get(0).getAsJsonObject().get("AppEName").getAsString());
    }
}
