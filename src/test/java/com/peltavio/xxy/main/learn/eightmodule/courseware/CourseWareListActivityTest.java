/*
 * Tests the courseware list reached from the learn tab's grid: browsing by category, loading the
 * second page, the filter and price bars, opening and buying a course, searching, and an expired
 * session. Each test starts with open, which taps the grid cell, checks the started class, builds
 * the screen and waits for the first course. Later steps change the test server's lists or orders,
 * click rows found through StudyTestBase, and poll for row counts, toasts, dialogs or the next
 * started intent. rowsWith counts the rows showing the learner-count label, one per course row.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.search.SearchActivity;

import org.junit.Test;

public class CourseWareListActivityTest extends StudyTestBase {

    private CourseWareListActivity open() {
        Intent intent = fromLearnGrid("课件");
        assertEquals(CourseWareListActivity.class.getName(), intent.getComponent().getClassName());
        CourseWareListActivity list = start(CourseWareListActivity.class, intent);
        // The first course appearing shows that the first page has loaded, so the row checks that
        // follow see bound rows.
        waitFor("the courses", () -> texts(list.rv_home).contains("基础护理学"));
        return list;
    }

    @Test
    public void fromTheGridItBrowsesCategoriesAndLoadsMore() {
        markPaid("XXY9002"); // zhangsan's order of 护理管理学
        CourseWareListActivity list = open();
        assertEquals("课件", text(list, R.id.tv_title));
        String first = texts(row(list.rv_home, "基础护理学"));
        // The assertion message is the row's joined text, so a failure prints what the row
        // actually showed.
        assertTrue(first, first.contains("VIP免费|") && first.contains("去学习"));
        assertTrue(texts(row(list.rv_home, "内科护理学")).contains("VIP折扣|"));
        assertTrue(texts(row(list.rv_home, "外科护理学")).contains("未开通|"));
        // The later courses and the end-of-list text belong to the second page, which the list has
        // not loaded before scrolling.
        assertFalse(texts(list.rv_home).contains("急救护理学|老年护理学|护理管理学|已经到底啦"));
        // The first page holds 6 courses; scrolling to the end loads 2 more, for 8 in all.
        assertEquals(6, rowsWith(list, "人已学"));

        // StudyTestBase's scrollToEnd lays every row out and then sets the scroll state to
        // dragging and then idle, which makes the list request its next page.
        scrollToEnd(list.rv_home);
        waitFor("the second page", () -> rowsWith(list, "人已学") == 8);
        assertTrue(texts(row(list.rv_home, "护理管理学")).contains("已购买|"));
        for (String free : new String[]{"儿科护理学", "急救护理学", "老年护理学"}) {
            assertTrue(free, texts(row(list.rv_home, free)).contains("限时免费|"));
        }
        assertTrue(texts(list.rv_home).contains("已经到底啦！"));

        // Categories are rows of rv_title. Picking one reloads rv_home, so an empty category
        // leaves 0 course rows.
        row(list.rv_title, "药学").performClick();
        waitFor("the empty category", () -> rowsWith(list, "人已学") == 0);
        row(list.rv_title, "临床医学").performClick();
        waitFor("the other category", () -> texts(list.rv_home).contains("诊断学"));
    }

    @Test
    public void aCourseWithoutACounterMarkIsListed() {
        // With counterMark removed from the first stored course, that course must still be listed
        // with its VIP-free mark.
        server.list("coursewareCourses").get(0).getAsJsonObject().remove("counterMark");
        CourseWareListActivity list = open();
        assertTrue(texts(row(list.rv_home, "基础护理学")).contains("VIP免费|"));
    }

    private static int rowsWith(CourseWareListActivity list, String text) {
        // stream().count() returns a long, which is cast to int to compare with the expected
        // counts.
        return (int) rows(list.rv_home).stream().filter(r -> texts(r).contains(text)).count();
    }

    @Test
    public void typeMemberAndPriceFiltersReload() {
        markPaid("XXY9002"); // bought, 护理管理学 is among the open courses
        CourseWareListActivity list = open();
        // Each filter opens its dropdown by a click on its header in rv_top, then a row of that
        // dropdown is chosen, and the list reloads with that filter.
        list.rv_top.findViewById(R.id.ll_km).performClick();
        row(list.rv_km, "热门").performClick();
        waitFor("the hot courses", () -> rowsWith(list, "人已学") == 2);
        assertTrue(texts(list.rv_home).contains("外科护理学") && texts(list.rv_home).contains("老年护理学"));

        list.rv_top.findViewById(R.id.ll_km).performClick();
        // The subject filter is reset to all before the type filter is used, so the open-course
        // count is taken over every subject.
        row(list.rv_km, "全部").performClick();
        list.rv_top.findViewById(R.id.ll_type).performClick();
        row(list.rv_type, "已开通").performClick();
        // 5 open courses, without the unbought 外科护理学; the order that markPaid settled makes 护理管理学
        // one of them.
        waitFor("the open courses", () -> rowsWith(list, "人已学") == 5 && !texts(list.rv_home).contains("外科护理学"));

        list.rv_top.findViewById(R.id.ll_type).performClick();
        row(list.rv_type, "全部").performClick();
        waitFor("all courses", () -> rowsWith(list, "人已学") == 6);
        // The first tap on the price header puts the cheapest course first and a second tap
        // reverses the order, as the two waits show.
        list.rv_top.findViewById(R.id.ll_price).performClick();
        waitFor("cheapest first", () -> texts(rows(list.rv_home).get(0)).contains("老年护理学"));
        list.rv_top.findViewById(R.id.ll_price).performClick();
        waitFor("dearest first", () -> texts(rows(list.rv_home).get(0)).contains("护理管理学"));
    }

    @Test
    public void openingACourseChecksItsPurchase() {
        CourseWareListActivity list = open();
        row(list.rv_home, "基础护理学").performClick();
        // Opening a course waits on a purchase check from the server, so the intent appears only
        // after a poll.
        waitFor("the free course", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent free = next(list);
        assertEquals(CourseWareDetailListActivity.class.getName(), free.getComponent().getClassName());
        // The VIP-free course opens with is_vip true. The unbought 外科护理学 opens with false after a
        // kcCheckPayOrder request for kcId 103.
        assertTrue(free.getBooleanExtra("is_vip", false));

        row(list.rv_home, "外科护理学").performClick();
        waitFor("the unbought course", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent locked = next(list);
        assertFalse(locked.getBooleanExtra("is_vip", true));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/pay/kcCheckPayOrder") && r.contains("\"kcId\":\"103\"")));

        row(list.rv_title, "临床医学").performClick();
        waitFor("the other category", () -> texts(list.rv_home).contains("诊断学"));
        row(list.rv_home, "诊断学").performClick();
        // A course without files shows a toast instead of opening the detail list.
        waitFor("no files", () -> "暂无课件数据！".equals(toast()));
    }

    @Test
    public void buyingGoesToTheOrderTheOwnedOrThePayment() {
        CourseWareListActivity list = open();
        scrollToEnd(list.rv_home);
        waitFor("the second page", () -> rowsWith(list, "人已学") == 8);

        // 妇产科护理学 is only on the second page, hence the scroll first. Its buy button prompts to pay
        // the existing order, and confirming starts MyOrderActivity and finishes the list.
        row(list.rv_home, "妇产科护理学").findViewById(R.id.tv_buy_book).performClick();
        waitFor("the order prompt", () -> "订单已经存在请跳转到我的订单支付".equals(dialogText()));
        tapOk();
        assertEquals(MyOrderActivity.class.getName(), next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void unboughtGoesToPaymentAndAPaymentRefreshesTheList() {
        CourseWareListActivity list = open();
        row(list.rv_home, "外科护理学").findViewById(R.id.tv_buy_book).performClick();
        waitFor("the payment", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent pay = next(list);
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("course", pay.getStringExtra("pay_type"));

        // the payment screen reports a paid order (as a test may mark it)
        JsonObject paid = new JsonObject();
        // An order for QuoteID 103 with Status 1 for user 1001 marks course 103 as paid, so the
        // next buy tap reports the course as owned instead of starting payment.
        paid.addProperty("UserID", "1001");
        paid.addProperty("QuoteID", "103");
        paid.addProperty("order_code", "course");
        paid.addProperty("Status", 1);
        server.list("orders").add(paid);
        row(list.rv_home, "外科护理学").findViewById(R.id.tv_buy_book).performClick();
        waitFor("the owned toast", () -> "此课件已购买，无需重复购买！".equals(toast()));

        // Delivering Pay_result for the payment intent makes the list reload, so the row now shows
        // the bought mark.
        shadowOf(list).receiveResult(pay, AliPayActivity.Pay_result, null);
        waitFor("the bought course", () -> texts(row(list.rv_home, "外科护理学")).contains("已购买|"));
    }

    @Test
    public void searchOpensTheCoursewareSearch() {
        CourseWareListActivity list = open();
        click(list, R.id.tv_search);
        Intent search = next(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives search type 1 and the courseware search title; -1 as the
        // default makes a missing extra fail the check.
        assertEquals(1, search.getIntExtra("search_type", -1));
        assertEquals("课件搜索", search.getStringExtra("title"));
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() {
        Intent intent = fromLearnGrid("课件");
        // The login is replaced after the grid's intent is made and before the screen starts, so
        // the screen's first request meets the 403 answer. Confirming the dialog then starts
        // LoginActivity.
        expireSession();
        CourseWareListActivity list = start(CourseWareListActivity.class, intent);
        waitFor("the 403 prompt", () -> "登录已失效，请重新登录".equals(dialogText()));
        tapOk();
        assertEquals(LoginActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
