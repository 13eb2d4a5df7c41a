/*
 * Robolectric tests of the reviews screen, opened from the my tab over orders the test puts on the
 * server. They cover the pending and reviewed counters and the five filter tabs. They check that
 * tapping a row opens its course by the order's kind, that submitting a review moves it to the
 * reviewed list, that a failed kinds request leaves the screen inert, and that the screen survives
 * recreation. The last test holds the server while switching filters, so an answer that arrives
 * late is shown not to replace the list now on screen. paidOrder builds each order in the keys the
 * order list reads.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.my.discuss.UnDiscussActivity;
import com.peltavio.xxy.main.my.discuss.submit.SubmitDiscussActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Reviews: paid orders awaiting a review, writing one, the reviewed list, opening the course. */
public class ReviewsTest extends AppTestBase {

    /** A paid order of zhangsan, in the order list's keys (MyOrderBean). */
    static JsonObject paidOrder(int id, String code, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        // Status 1 marks the order as paid, the state that puts it in the pending list.
        o.addProperty("UserID", "1001");
        o.addProperty("Status", 1);
        o.addProperty("order_code", code);
        o.addProperty("order_subject", title);
        o.addProperty("kc_title", title);
        o.addProperty("kc_image_url", "");
        // kc_price and kc_sprice show on the row as ￥39.0 and ￥59.0, the text the first test
        // expects.
        o.addProperty("kc_price", 39.0);
        o.addProperty("kc_sprice", 59.0);
        o.addProperty("Price", 39.0);
        // The course id comes from the order id: 8301 gives 301, which the book screen receives as
        // its kcId.
        o.addProperty("QuoteID", id - 8000);
        o.addProperty("OutTradeNo", "XXY" + id);
        o.addProperty("CreateTime", "2026-12-01T02:00:00.000Z");
        o.addProperty("PayTime", "2026-12-01T02:05:00.000Z");
        o.addProperty("pay_out_time", "2026-12-01T02:30:00.000Z");
        return o;
    }

    @Test
    public void reviewAnOrderThenSeeItAmongTheReviewed() {
        // Seeded orders are removed first, so the counters show just the orders added here, 2
        // pending.
        Screens.noOrders(server);
        server.list("orders").add(paidOrder(8301, "book", "内科学"));
        server.list("orders").add(paidOrder(9002, "yxgs", "影像大师课"));
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_discuss);
        ActivityController<UnDiscussActivity> c = Robolectric.buildActivity(UnDiscussActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UnDiscussActivity reviews = c.get();
        waitFor("the counters", () -> "待评价(2)".equals(text(reviews, R.id.tv_un_discuss)));
        assertEquals("已评价(0)", text(reviews, R.id.tv_discussed));
        TabLayout tabs = reviews.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        waitFor("the orders awaiting review", () -> Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home).size() == 2);
        List<String> rows = Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home);
        // Each row is its visible texts joined by |, so the title is followed by the price and the
        // listed price.
        assertTrue(rows.toString(), rows.get(0).startsWith("内科学|￥39.0|￥59.0"));

        // the course of a row opens by its kind
        Screens.row(Screens.page(reviews, R.id.vp_home), R.id.rv_home, 1).performClick();
        // The image course is checked at once, so this row starts its screen straight away.
        assertEquals(com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity.class.getName(),
                shadowOf(reviews).getNextStartedActivity().getComponent().getClassName());
        Screens.row(Screens.page(reviews, R.id.vp_home), R.id.rv_home, 0).performClick();
        // The book row starts its screen only later, so the test waits for it.
        waitFor("the book", () -> shadowOf(reviews).peekNextStartedActivity() != null);
        Intent book = shadowOf(reviews).getNextStartedActivity();
        assertEquals(com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity.class.getName(), book.getComponent().getClassName());
        // 8301 minus 8000 gives "301".
        assertEquals("301", book.getStringExtra("kcId"));

        // The review button inside the row, not the row itself, opens the form for that order.
        Screens.row(Screens.page(reviews, R.id.vp_home), R.id.rv_home, 0).findViewById(R.id.tv_discount).performClick();
        SubmitDiscussActivity submit = follow(reviews, SubmitDiscussActivity.class);
        assertEquals("内科学", text(submit, R.id.tv_goods_name));
        int before = server.list("goodsDiscuss").size();
        click(submit, R.id.btn_submit);
        // An empty review is not sent, so the server's list keeps its size.
        assertEquals(before, server.list("goodsDiscuss").size());
        type(submit, R.id.et_goods_discuss, "讲得很清楚");
        click(submit, R.id.btn_submit);
        waitFor("the review", submit::isFinishing);
        assertEquals("评论成功！", toast());
        // The new review is the entry at the old size, and it must point at order 8301.
        assertEquals("8301", server.list("goodsDiscuss").get(before).getAsJsonObject().get("ordersID").getAsString());

        // Stopping and restarting the screen makes it reload the counters: pending drops from 2 to
        // 1 and reviewed rises from 0 to 1.
        c.pause().stop().restart().start().resume();
        waitFor("the counters after the review", () -> "待评价(1)".equals(text(reviews, R.id.tv_un_discuss)));
        assertEquals("已评价(1)", text(reviews, R.id.tv_discussed));
        click(reviews, R.id.tv_discussed);
        // The reviewed row shows the text just written, behind its label.
        waitFor("the reviewed order", () -> Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home).toString().contains("评语:讲得很清楚"));
    }

    @Test
    public void aBoughtPapersRowOpensTheCourseItIsSoldUnder() {
        Screens.noOrders(server);
        // The order's own title differs from the course title checked below, which shows that the
        // screen opened comes from the course and not from the order's title.
        server.list("orders").add(paidOrder(8051, "paper", "单套试卷"));
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_discuss);
        UnDiscussActivity reviews = Robolectric.buildActivity(UnDiscussActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the counters", () -> "待评价(1)".equals(text(reviews, R.id.tv_un_discuss)));
        waitFor("the paper order", () -> Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home).size() == 1);
        Screens.row(Screens.page(reviews, R.id.vp_home), R.id.rv_home, 0).performClick();
        Exam3GActivity papers = follow(reviews, Exam3GActivity.class);
        // The exam screen gets its course as a MedicalBookDetailModel in the "data" extra.
        assertEquals("三基试卷随时练", ((MedicalBookDetailModel) papers.getIntent().getSerializableExtra("data")).getData().getKc_title());
    }

    @Test
    public void withoutItsKindsTheFiltersAndReturningDoNothing() {
        server.list("favTypes").add(new com.google.gson.JsonPrimitive(0));   // the kinds request fails
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_discuss);
        ActivityController<UnDiscussActivity> c = Robolectric.buildActivity(UnDiscussActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the kinds request", () -> server.requests.stream().anyMatch(r -> r.startsWith("goodsFav/goodsFavType")));
        settle();
        // With no kinds loaded, switching to the reviewed list and restarting must not throw and
        // must add no tabs.
        click(c.get(), R.id.tv_discussed);
        c.pause().stop().restart().start().resume();
        settle();
        assertEquals(0, ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void theReviewsScreenIsRecreatedWithItsPages() {
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_discuss);
        ActivityController<UnDiscussActivity> c = Robolectric.buildActivity(UnDiscussActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the kinds", () -> ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
        settle();
        // Recreating the activity must build all five filter tabs again.
        c.recreate();
        waitFor("the kinds again", () -> ((TabLayout) c.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
    }

    @Test
    public void anAnswerForTheFilterLeftMeanwhileIsNotShown() throws InterruptedException {
        Screens.noOrders(server);
        server.list("orders").add(paidOrder(8301, "book", "内科学"));
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_discuss);
        UnDiscussActivity reviews = Robolectric.buildActivity(UnDiscussActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the counters", () -> "待评价(1)".equals(text(reviews, R.id.tv_un_discuss)));
        waitFor("the order awaiting review", () -> Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home).size() == 1);
        settle();
        // the stand-in answers nothing while the test holds it
        synchronized (server) {
            // The click is made while the server is held, so its answer to the reviewed list
            // cannot arrive yet.
            click(reviews, R.id.tv_discussed);
        }
        // the reviewed list (empty) comes back, and the user goes back to 待评价 before it is shown
        for (long end = System.currentTimeMillis() + 10_000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        synchronized (server) {
            // Still holding the server, the user switches back to the pending filter. The single
            // pending row must stay, so the late, empty reviewed answer is dropped.
            click(reviews, R.id.tv_un_discuss);
            assertEquals(1, Screens.rows(Screens.page(reviews, R.id.vp_home), R.id.rv_home).size());
        }
    }
}
