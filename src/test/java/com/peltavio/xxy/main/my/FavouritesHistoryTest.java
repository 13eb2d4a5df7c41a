/*
 * Reaches MyFavoriteActivity and HistoryActivity from the My tab. openFromTab logs in, taps an
 * entry on MainActivity and builds the screen from the intent it started. Both screens load a
 * TabLayout of kinds, five from the server, over a ViewPager. rows() reads the current page's list
 * as strings, with a row's texts joined by '|'. selectTab picks a kind by label and settles the
 * loaders. Several tests add records to the server's lists before opening a screen, so they shape
 * paging, day groups and failures.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.fav.MyFavoriteActivity;
import com.peltavio.xxy.main.my.history.HistoryActivity;
import com.peltavio.xxy.web.ZXWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Favourites (by kind, select and remove, open) and browse history (by day, paging, open). */
public class FavouritesHistoryTest extends AppTestBase {

    private <T extends android.app.Activity> T openFromTab(int entry, Class<T> screen) {
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, entry);
        // Takes the intent MainActivity started, so the screen is built exactly as the tab would
        // open it.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void selectTab(android.app.Activity screen, String name) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects every tab whose label equals the name. If none matches, the current tab
            // stays.
            if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        settle();
    }

    private static List<String> rows(android.app.Activity screen) {
        return Screens.rows(Screens.page(screen, R.id.vp_home), R.id.rv_home);
    }

    @Test
    public void favouritesByKindRemoveTheChosenAndOpenAnArticle() {
        MyFavoriteActivity fav = openFromTab(R.id.tv_fav, MyFavoriteActivity.class);
        assertEquals("我的收藏", text(fav, R.id.tv_title));
        waitFor("the kinds", () -> ((TabLayout) fav.findViewById(R.id.tab_layout)).getTabCount() == 5);
        settle();
        // The first kind has no favourites, so edit only toasts and the empty layout shows.
        click(fav, R.id.tv_edit);
        assertEquals("暂无收藏内容！", toast());
        assertEquals(View.VISIBLE, Screens.page(fav, R.id.vp_home).findViewById(R.id.c_layout_null).getVisibility());

        selectTab(fav, "电子书");
        waitFor("the books", () -> rows(fav).size() == 2);
        // A book row joins its title, price, original price and button text.
        assertTrue(rows(fav).toString(), rows(fav).get(0).startsWith("医学图书03|￥40.0|￥80.0|进入详情"));
        click(fav, R.id.tv_edit);
        assertEquals("取消编辑", text(fav, R.id.tv_edit));
        // In edit mode, tapping a row selects it instead of opening it. The delete button then
        // counts the selection.
        Screens.row(Screens.page(fav, R.id.vp_home), R.id.rv_home, 1).performClick();
        settle();
        assertEquals("全部删除(1)", text(fav, R.id.tv_all_delete));
        click(fav, R.id.tv_all_delete);
        assertEquals("确定要删除选中的收藏内容吗？", dialogText());
        tapOk();
        // After deletion, the list reloads and edit mode ends.
        waitFor("one book left", () -> rows(fav).size() == 1);
        assertEquals("编辑", text(fav, R.id.tv_edit));
        assertTrue(rows(fav).get(0).startsWith("医学图书03"));
        // Counts the server's favourite records that carry a code. Two remain after one book is
        // removed.
        assertEquals(2, java.util.stream.StreamSupport.stream(server.list("goodsFavs").spliterator(), false)
                .filter(f -> f.getAsJsonObject().has("code")).count());
        // the book left opens its detail
        Screens.row(Screens.page(fav, R.id.vp_home), R.id.rv_home, 0).performClick();
        assertEquals("303", follow(fav, com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity.class)
                .getIntent().getStringExtra("kcId"));

        selectTab(fav, "资讯");
        waitFor("the article", () -> rows(fav).size() == 1);
        Screens.row(Screens.page(fav, R.id.vp_home), R.id.rv_home, 0).performClick();
        // Articles open in ZXWebActivity with the article's URL.
        Intent article = shadowOf(fav).getNextStartedActivity();
        assertEquals(ZXWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.example.com/news/601.html", article.getStringExtra("url"));
    }

    @Test
    public void historyGroupsByDayAndOpensAnArticle() {
        HistoryActivity history = openFromTab(R.id.tv_my_history, HistoryActivity.class);
        assertEquals("浏览记录", text(history, R.id.tv_title));
        waitFor("the kinds", () -> ((TabLayout) history.findViewById(R.id.tab_layout)).getTabCount() == 5);
        waitFor("the first kind, empty", () -> Screens.page(history, R.id.vp_home) != null
                && Screens.page(history, R.id.vp_home).findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
        selectTab(history, "电子书");
        // Seven rows: three day titles, one book under each, and the end line.
        waitFor("the books", () -> rows(history).size() == 7);
        List<String> rows = rows(history);
        assertEquals("今天|", rows.get(0));
        assertTrue(rows.get(1).startsWith("医学图书03"));
        assertEquals("昨天|", rows.get(2));
        assertTrue(rows.get(3).startsWith("医学图书04"));
        assertEquals("一个月内|", rows.get(4));
        assertTrue(rows.get(5).startsWith("医学图书05"));
        assertEquals("已经到底啦！|", rows.get(6));

        // a day picked in the calendar keeps that day's records
        click(history, R.id.iv_time_sel);
        android.view.ViewGroup calendar = dialogWith(R.id.calendar_view).findViewById(R.id.calendar_view);
        String today = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        // The calendar's children are rows of day cells. The loop condition skips the first child,
        // and every cell showing today's day number is clicked.
        for (int w = 0; w < calendar.getChildCount(); w++) {
            android.view.ViewGroup week = (android.view.ViewGroup) calendar.getChildAt(w);
            for (int d = 0; w > 0 && d < week.getChildCount(); d++) {
                if (today.contentEquals(((android.widget.TextView) week.getChildAt(d)).getText())) {
                    week.getChildAt(d).performClick();
                }
            }
        }
        // Today's group alone: its title, one book and the end line.
        waitFor("today's books", () -> rows(history).size() == 3);
        assertTrue(rows(history).get(1).startsWith("医学图书03"));
        Screens.row(Screens.page(history, R.id.vp_home), R.id.rv_home, 1).performClick();
        assertEquals("303", follow(history, com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity.class)
                .getIntent().getStringExtra("kcId"));

        selectTab(history, "资讯");
        waitFor("the article", () -> rows(history).size() == 3);
        Screens.row(Screens.page(history, R.id.vp_home), R.id.rv_home, 1).performClick();
        Intent article = shadowOf(history).getNextStartedActivity();
        assertEquals(ZXWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("护理新规解读", article.getStringExtra("title"));
    }

    @Test
    public void historyPagesUntilEveryRecordIsLoaded() throws Exception {
        // Adds 52 video records, more than one page, so a second load is needed.
        for (int i = 0; i < 52; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("userID", "1001");
            record.addProperty("code", "video");
            record.addProperty("goods_id", 1000 + i);
            record.addProperty("className", "视频" + i);
            // spread over the five day groups, so the first page holds five title rows
            long[] daysAgo = {0, 1, 3, 20, 60};
            // The regex drops any fraction of a second and writes ".000Z", e.g. "12:00:05.123456Z"
            // becomes "12:00:05.000Z".
            record.addProperty("update_time", java.time.Instant.ofEpochMilli(System.currentTimeMillis()
                    - daysAgo[i % 5] * 86400000L - i * 1000L).toString().replaceFirst("(\\.\\d{3})?\\d*Z$", ".000Z"));
            server.list("browseRecords").add(record);
        }
        HistoryActivity history = openFromTab(R.id.tv_my_history, HistoryActivity.class);
        waitFor("the kinds", () -> ((TabLayout) history.findViewById(R.id.tab_layout)).getTabCount() == 5);
        selectTab(history, "视频");
        // 50 records, 5 titles and the footer, which stays blank while records remain
        waitFor("the first page", () -> rows(history).size() == 56);
        assertEquals("|", rows(history).get(55));
        RecyclerView list = Screens.list(Screens.page(history, R.id.vp_home), R.id.rv_home);
        // Calls the list's scroll listeners directly through reflection, a small scroll followed
        // by idle, which triggers the next page without a real fling. The listeners are copied
        // first, so a listener changing the list can't break the loop.
        java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        for (Object l : new java.util.ArrayList<>((List<?>) f.get(list))) {
            ((RecyclerView.OnScrollListener) l).onScrolled(list, 0, 10);
            ((RecyclerView.OnScrollListener) l).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        // All 52 records, 5 titles and the end line make 58 rows.
        waitFor("the second page", () -> rows(history).size() == 58);
        assertEquals("已经到底啦！|", rows(history).get(57));
    }

    @Test
    public void historyWithoutItsKindsReturnsWithoutReloading() {
        server.list("favTypes").add(new com.google.gson.JsonPrimitive(0));   // the kinds request fails
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_my_history);
        org.robolectric.android.controller.ActivityController<HistoryActivity> c =
                Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the kinds request", () -> server.requests.stream().anyMatch(r -> r.startsWith("goodsFav/goodsFavType")));
        settle();
        // A full pause-to-resume cycle after the failed request leaves the screen with no tabs.
        c.pause().stop().restart().start().resume();
        settle();
        assertEquals(0, ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aVideoWhoseClassHasNoVideosSaysSo() {
        JsonObject record = new JsonObject();
        record.addProperty("userID", "1001");
        record.addProperty("code", "video");
        record.addProperty("goods_id", 9999);
        record.addProperty("className", "无视频的课程");
        // Stamps the record with the server's UTC format for now, so it falls under today.
        record.addProperty("update_time", com.peltavio.xxy.server.StandInServer.utc(System.currentTimeMillis()));
        server.list("browseRecords").add(record);
        HistoryActivity history = openFromTab(R.id.tv_my_history, HistoryActivity.class);
        waitFor("the kinds", () -> ((TabLayout) history.findViewById(R.id.tab_layout)).getTabCount() == 5);
        selectTab(history, "视频");
        // One title, the video and the end line.
        waitFor("the video", () -> rows(history).size() == 3);
        Screens.row(Screens.page(history, R.id.vp_home), R.id.rv_home, 1).performClick();
        // No video is found for that class, so a toast appears and nothing starts.
        waitFor("the message", () -> "没有获取到数据".equals(toast()));
        assertEquals(null, shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void theFavouritesScreenIsRecreatedWithItsPages() {
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_fav);
        ActivityController<MyFavoriteActivity> c = Robolectric.buildActivity(MyFavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the kinds", () -> ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
        settle();
        // After recreation, the kinds load again and a page still lists its books.
        c.recreate();
        waitFor("the kinds again", () -> ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
        selectTab(c.get(), "电子书");
        waitFor("the books", () -> rows(c.get()).size() == 2);
    }
}
