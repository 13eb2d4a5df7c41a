/*
 * Reaches the course detail through the course list and checks several of its features. These are
 * the service cells, the discussion tab with likes, and the favourite toggle. They also include
 * the practice chapter tree leading into the answer card, the hotline and service buttons, and the
 * login prompt after a session expires. detail builds a fresh course list on each call, so each
 * test starts from a logged-in list. courseFavourites counts what the server stored, so the
 * favourite toggle is checked end to end rather than only on screen.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.ServerContentPracticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The course detail (kcId 1/2/3) and its question bank, with what the course screens share: discussions, likes, favourites, the hotline, the service, an expired session. */
public class KCSYJNDetailActivityTest extends CourseTestBase {

    private KCSYJNDetailActivity detail(String title) {
        return open(courseList(), title, KCSYJNDetailActivity.class);
    }

    /**
     * Selects a tab by index; index 2 is the discussion tab, as the test below relies on.
     */
    private static void tab(KCSYJNDetailActivity detail, int position) {
        TabLayout tabs = detail.findViewById(R.id.tab_title);
        tabs.getTabAt(position).select();
    }

    /** The course favourites kept. */
    private int courseFavourites() {
        // Counts only favourites whose code is kcjn, so favourites stored for other goods cannot
        // disturb the 1 and 0 the test expects.
        int n = 0;
        for (com.google.gson.JsonElement f : server.list("goodsFavs")) {
            n += "kcjn".equals(f.getAsJsonObject().get("code").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void detailShowsServicesDiscussionsLikesAndFavourite() {
        KCSYJNDetailActivity detail = detail("三基内容讲解及题库训练");
        assertEquals("¥ 159.0", text(detail, R.id.tv_kc_price));
        String home = texts(detail.findViewById(R.id.rv_home));
        // Each label is matched together with its trailing separator, so it must end where that
        // view's text ends and cannot match as a prefix of a longer label.
        assertTrue(home, home.contains("服务内容|") && home.contains("刷题练习|") && home.contains("内容精讲|"));

        tab(detail, 2);
        waitFor("the discussions", () -> texts(detail.findViewById(R.id.rv_discuss)).contains("讲解清楚，题目实用"));
        View like = detail.findViewById(R.id.tv_like);
        // The count on screen changes at once, from 3 to 4, while the server's record comes later,
        // which is why only the server check waits.
        assertEquals("3", ((android.widget.TextView) like).getText().toString());
        like.performClick();
        assertEquals("4", ((android.widget.TextView) like).getText().toString());
        waitFor("the like", () -> server.list("goodsLikes").size() == 1);

        // Waits until the favourite-state request has gone out.
        waitFor("the favourite state", () -> server.requests.stream().anyMatch(r -> r.startsWith("goodsFav/isGoodsFav")));
        settle(); // its answer sets the star before the user taps it
        // The first tap adds one kcjn favourite (count 1) and the second removes it (count 0), and
        // each step is confirmed by its toast before counting.
        click(detail, R.id.tv_fav);
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        assertEquals(1, courseFavourites());
        click(detail, R.id.tv_fav);
        waitFor("the removal", () -> "取消收藏".equals(toast()));
        assertEquals(0, courseFavourites());

        // the second course has no question bank and reads its textbook only
        detail.finish();
        // detail(...) builds a new course list and opens the second course from it.
        String other = texts(detail("健康宣教与护理方案指南").findViewById(R.id.rv_home));
        assertTrue(other, !other.contains("刷题练习|") && other.contains("内容精讲|"));
    }

    @Test
    public void withoutItsCourseTheDetailClosesQuietly() {
        seedLogin("zhangsan");
        // Built without the intent a course tap supplies, the screen has no course and finishes
        // during setup.
        assertTrue(Robolectric.buildActivity(KCSYJNDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void practiceOpensALeafChapterInTheAnswerCard() {
        KCSYJNDetailActivity detail = detail("三基内容讲解及题库训练");
        View cell = detail.findViewById(R.id.rv_home);
        clickText(cell, "刷题练习");
        ServerContentPracticeActivity practice = follow(detail, ServerContentPracticeActivity.class);
        assertEquals("三基内容讲解及题库训练", text(practice, R.id.tv_title));
        ExpandableListView tree = practice.findViewById(R.id.rv_home);
        // The server gives one top-level chapter. Its first child view is itself an
        // ExpandableListView whose groups hold the sections.
        waitFor("the chapters", () -> tree.getExpandableListAdapter().getGroupCount() == 1);
        tree.expandGroup(0);
        ExpandableListView level2 = (ExpandableListView) tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
        level2.expandGroup(0);
        // With only group 0 expanded, flat position 0 is the group header and positions 1 and 2
        // are its first two children, so 2 picks the second section.
        level2.performItemClick(new View(practice), 2, 0); // 第二节 护理程序
        waitFor("the answer card", () -> shadowOf(practice).peekNextStartedActivity() != null);
        Intent card = shadowOf(practice).getNextStartedActivity();
        assertEquals(AnswerCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("11", card.getStringExtra("card_type"));
        assertEquals("第二节 护理程序", card.getStringExtra("title"));
    }

    @Test
    public void hotlineDialsAndServiceCannotConnect() {
        // CALL_PHONE is granted before the screen opens, so the hotline tap can start the dial
        // intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        KCSYJNDetailActivity detail = detail("实用技术操作指南");
        // Lets pending work finish before the buttons are tapped.
        settle();
        click(detail, R.id.tv_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        click(detail, R.id.tv_kf);
        // The service button cannot connect here, and it reports this with a toast.
        waitFor("the service", () -> "链接客服失败，请稍后再试！".equals(toast()));
    }

    @Test
    public void expiredSessionGoesToLogin() {
        KCSYJNDetailActivity detail = detail("三基内容讲解及题库训练");
        // Sessions expire only after the detail has loaded, so the favourite tap is the first
        // request to meet the expired session.
        expireSessions();
        click(detail, R.id.tv_fav);
        waitFor("the prompt", () -> dialogText() != null);
        assertEquals(detail.getString(R.string.login_403), dialogText());
        tapOk();
        follow(detail, LoginActivity.class);
    }
}
