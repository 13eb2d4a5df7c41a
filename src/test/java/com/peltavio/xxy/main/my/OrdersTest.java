/*
 * Tests the order list, the order detail and the bought-content screens reached from the my tab.
 * openFromTab logs in, opens the tab, taps an entry and sets up the started activity. The rows,
 * button and stored helpers read the list's row texts, one action view in a row, and an order in
 * the server's orders list by its ID. Tests call markPaid or change the server's orders before
 * opening a screen, so its first load sees them; they then switch tabs, click row buttons, confirm
 * dialogs and check both the screen and the server. Some tests also return payment results or
 * recreate activities through a Robolectric controller.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.main.my.order.OrderDetailActivity;
import com.peltavio.xxy.main.my.order_pay.OrderPayedActivity;
import com.peltavio.xxy.videoplay.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Orders by status (cancel, delete, pay, detail) and the purchased content. */
public class OrdersTest extends AppTestBase {

    /**
     * Set by openFromTab or by a test that opens the tab itself.
     */
    private MainActivity main;

    private <T extends android.app.Activity> T openFromTab(int entry, Class<T> screen) {
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        MyTabTest.tap(main, entry);
        // Only the activity is returned; tests that need lifecycle calls build their own
        // controller from the started intent instead.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static List<String> rows(MyOrderActivity orders) {
        return Screens.rows(orders.getWindow().getDecorView(), R.id.rv_data);
    }

    /**
     * row is an adapter position in rv_data and id a view inside that row, such as tv_pay,
     * tv_cancel or tv_see.
     */
    private static View button(MyOrderActivity orders, int row, int id) {
        return Screens.row(orders.getWindow().getDecorView(), R.id.rv_data, row).findViewById(id);
    }

    /**
     * Matches the order's ID field as a string; it gives null once the order is deleted, which the
     * delete step asserts.
     */
    private JsonObject stored(int id) {
        return Screens.item(server, "orders", "ID", String.valueOf(id));
    }

    @Test
    public void ordersByStatusPayCancelDeleteAndSeeOne() {
        // zhangsan's seeded orders are unpaid; the second is paid
        markPaid("XXY9002");
        // The three rows are an unpaid order with a countdown text, the paid order, and a second
        // unpaid order.
        MyOrderActivity orders = openFromTab(R.id.tv_order, MyOrderActivity.class);
        assertEquals("我的订单", text(orders, R.id.tv_title));
        waitFor("the orders", () -> rows(orders).size() == 3);
        // the list is asked for twice on opening; both answers arrive before the tabs are used
        waitFor("both answers", () -> server.requests.stream().filter(r -> r.startsWith("kcsyjn/pay/kcPayOrderList")).count() == 2);
        settle();
        assertTrue(rows(orders).get(0), rows(orders).get(0).contains("妇产科护理学") && rows(orders).get(0).contains("待付款")
                && rows(orders).get(0).contains("订单将在"));
        assertTrue(rows(orders).get(1), rows(orders).get(1).contains("交易完成"));
        assertTrue(rows(orders).get(2), rows(orders).get(2).contains("内分泌护理") && rows(orders).get(2).contains("待付款"));
        // Tab 0 shows all three orders, tab 1 only the two unpaid ones and tab 2 the single paid
        // one; returning to tab 0 must bring all three back.
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitFor("awaiting payment", () -> rows(orders).size() == 2 && rows(orders).get(1).contains("内分泌护理"));
        tabs.getTabAt(2).select();
        waitFor("paid", () -> rows(orders).size() == 1 && rows(orders).get(0).contains("护理管理学"));
        tabs.getTabAt(0).select();
        waitFor("all again", () -> rows(orders).size() == 3);

        // Paying from a row starts AliPayActivity with pay_type "course"; the intent is only
        // inspected, so no payment screen runs.
        button(orders, 0, R.id.tv_pay).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("course", pay.getStringExtra("pay_type"));

        // After OK, cancelling sets the stored order's Status to 3, and the row then reads closed;
        // on a closed row tv_see asks to delete rather than opening the detail.
        button(orders, 0, R.id.tv_cancel).performClick();
        assertEquals("确定要取消订单吗？", dialogText());
        tapOk();
        waitFor("cancelled", () -> "订单取消成功".equals(toast()));
        assertEquals(3, stored(9001).get("Status").getAsInt());

        waitFor("the closed order", () -> rows(orders).size() == 3 && rows(orders).get(0).contains("已关闭"));
        button(orders, 0, R.id.tv_see).performClick();
        assertEquals("确定要删除订单吗？", dialogText());
        tapOk();
        waitFor("deleted", () -> "订单删除成功".equals(toast()));
        assertNull(stored(9001));

        waitFor("two orders", () -> rows(orders).size() == 2);
        // With the first order deleted, row 0 is the paid order, and its tv_see opens a detail
        // showing its trade number.
        button(orders, 0, R.id.tv_see).performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        assertEquals("订单详情", text(detail, R.id.tv_title));
        assertEquals("交易完成", text(detail, R.id.tv_finish));
        assertEquals("XXY9002", text(detail, R.id.tv_order_num));
    }

    @Test
    public void anUnpaidOrderPaidFromItsDetailShowsPaid() {
        MyOrderActivity orders = openFromTab(R.id.tv_order, MyOrderActivity.class);
        waitFor("the orders", () -> rows(orders).size() == 3);
        Screens.row(orders.getWindow().getDecorView(), R.id.rv_data, 0).performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        // An unpaid order's detail shows the waiting block; returning the Pay_result code from the
        // payment screen must switch it to completed.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.con_layout_wait).getVisibility());
        click(detail, R.id.tv_pay);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        // the payment screen reports a paid order
        shadowOf(detail).receiveResult(pay, AliPayActivity.Pay_result, new Intent());
        assertEquals("交易完成", text(detail, R.id.tv_finish));
    }

    @Test
    public void purchasedContentByKindOpenAnItemOrGoShopping() {
        // Both orders are built by ReviewsTest.paidOrder; the paper is given Status 0 and a genre
        // and count, and is then marked paid by its trade number before the screen opens.
        JsonObject course = ReviewsTest.paidOrder(9005, "kcjn", "三基内容讲解及题库训练");
        course.addProperty("QuoteID", 1);
        JsonObject paper = ReviewsTest.paidOrder(8051, "paper", "单套试卷");   // of 内科护理 (genre 11), 护理's
        paper.addProperty("Status", 0);
        paper.addProperty("genreId", "11");
        paper.addProperty("num", 1);
        Screens.noOrders(server);
        server.list("orders").add(course);
        server.list("orders").add(paper);
        markPaid("XXY8051");
        OrderPayedActivity bought = openFromTab(R.id.tv_buy, OrderPayedActivity.class);
        assertEquals("已购内容", text(bought, R.id.tv_title));
        TabLayout tabs = bought.findViewById(R.id.tab_title);
        // Four kind tabs appear once loaded; the first page lists the course and then the paper,
        // with the paper showing its category and department names.
        waitFor("the kinds", () -> tabs.getTabCount() == 4);
        settle();
        waitFor("the bought course and papers", () -> Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home).size() == 2);
        List<String> shown = Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home);
        assertTrue(shown.get(0).startsWith("三基内容讲解及题库训练"));
        assertTrue(shown.get(1), shown.get(1).contains("单套试卷|类别名称：护理|科室名称：内科护理"));
        // Tapping the course opens its KCJN menu under the course title, with the practice entry
        // visible.
        Screens.row(Screens.page(bought, R.id.viewPager), R.id.rv_home, 0).performClick();
        com.peltavio.xxy.main.my.order_pay.kcsyjn.KCJNOrderListActivity menu =
                follow(bought, com.peltavio.xxy.main.my.order_pay.kcsyjn.KCJNOrderListActivity.class);
        assertEquals("三基内容讲解及题库训练", text(menu, R.id.tv_title));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_practice).getVisibility());

        // Tab 2 holds no bought video, so its page shows the empty layout, whose tv_three button
        // starts VideoListActivity.
        tabs.getTabAt(2).select();
        settle();
        View empty = Screens.page(bought, R.id.viewPager);
        waitFor("no video bought", () -> empty.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.tv_three).performClick();
        assertEquals(com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity.class.getName(),
                shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAKindOfBoughtContentIsRecordedOnce() {
        // Choosing the fourth kind must send exactly one point event tagged for it; settle runs
        // before counting, so a second request would be counted too.
        OrderPayedActivity bought = openFromTab(R.id.tv_buy, OrderPayedActivity.class);
        TabLayout tabs = bought.findViewById(R.id.tab_title);
        waitFor("the kinds", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        waitFor("the event", () -> server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/point/pointEvent") && r.contains("wode:ygnr:kj")));
        settle();
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("kcsyjn/point/pointEvent") && r.contains("wode:ygnr:kj")).count());
    }

    @Test
    public void boughtCoursewareShowsItsBuyers() {
        // With the order paid, tab 3 lists one courseware row whose text is the title followed by
        // its buyer count.
        markPaid("XXY9002");
        OrderPayedActivity bought = openFromTab(R.id.tv_buy, OrderPayedActivity.class);
        TabLayout tabs = bought.findViewById(R.id.tab_title);
        waitFor("the kinds", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        settle();
        waitFor("the bought courseware", () -> Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home).size() == 1);
        assertEquals("护理管理学|58人已购买|", Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home).get(0));
    }

    @Test
    public void aBoughtVideoOrCoursewareCourseOpensWithItsItems() {
        Screens.noOrders(server);
        // Both orders are set to Status 0 and marked paid by their trade numbers; tab 2 must then
        // list the video and tab 3 the courseware, each opening its own item screen.
        for (JsonObject o : new JsonObject[]{ReviewsTest.paidOrder(8015, "video", "内分泌护理"), ReviewsTest.paidOrder(8108, "course", "护理管理学")}) {
            o.addProperty("Status", 0);
            server.list("orders").add(o);
            markPaid(o.get("OutTradeNo").getAsString());
        }
        OrderPayedActivity bought = openFromTab(R.id.tv_buy, OrderPayedActivity.class);
        TabLayout tabs = bought.findViewById(R.id.tab_title);
        waitFor("the kinds", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(2).select();
        waitFor("the bought video course", () -> Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home).size() == 1);
        Screens.row(Screens.page(bought, R.id.viewPager), R.id.rv_home, 0).performClick();
        VideoPlayActivity player = follow(bought, VideoPlayActivity.class);
        assertEquals("内分泌护理1", text(player, R.id.tv_title));

        tabs.getTabAt(3).select();
        waitFor("the bought courseware", () -> Screens.rows(Screens.page(bought, R.id.viewPager), R.id.rv_home).size() == 1);
        Screens.row(Screens.page(bought, R.id.viewPager), R.id.rv_home, 0).performClick();
        CourseWareDetailListActivity files = follow(bought, CourseWareDetailListActivity.class);
        assertTrue(Screens.rows(files.getWindow().getDecorView(), R.id.rv_home).toString().contains("护理管理学 第2讲"));
    }

    @Test
    public void anOrderPaidFromItsDetailIsNotClosedAtItsOldDeadline() {
        MyOrderActivity orders = openFromTab(R.id.tv_order, MyOrderActivity.class);
        waitFor("the orders", () -> rows(orders).size() == 3);
        Screens.row(orders.getWindow().getDecorView(), R.id.rv_data, 0).performClick();
        // A controller is kept so the detail can be taken through the stop and restart that
        // leaving for payment causes.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> c =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        click(c.get(), R.id.tv_pay);
        Intent pay = shadowOf(c.get()).getNextStartedActivity();
        // back from the payment screen: the countdown restarts, then the result tells it is paid
        c.pause().stop().restart().start();
        shadowOf(c.get()).receiveResult(pay, AliPayActivity.Pay_result, new Intent());
        c.resume();
        // 31 × 60,000 is 31 minutes in milliseconds, long enough for any timer left from the old
        // countdown to fire; the order must still read completed, and no close-order request may
        // appear.
        advance(31 * 60_000L);
        settle();
        assertEquals("交易完成", text(c.get(), R.id.tv_finish));
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("kcsyjn/pay/kcCloseOrder")));
    }

    @Test
    public void theBoughtScreenIsRecreatedWithItsPages() {
        markPaid("XXY9002");
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_buy);
        ActivityController<OrderPayedActivity> c = Robolectric.buildActivity(OrderPayedActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the kinds", () -> ((TabLayout) c.get().findViewById(R.id.tab_title)).getTabCount() == 4);
        settle();
        // Recreating the activity must rebuild its four kind tabs and working pages, so that after
        // it tab 3 still lists the bought courseware.
        c.recreate();
        TabLayout tabs = c.get().findViewById(R.id.tab_title);
        waitFor("the kinds again", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        waitFor("the bought courseware", () -> Screens.rows(Screens.page(c.get(), R.id.viewPager), R.id.rv_home).size() == 1);
    }
}
