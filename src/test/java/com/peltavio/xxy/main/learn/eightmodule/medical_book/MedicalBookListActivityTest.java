/*
 * Tests the medical-book list opened from the learn grid: department tabs, paging, the type,
 * subject and price filters, and the Intents for a book's detail, the search page and payment. The
 * open helper starts the list and waits for the first page, and every test begins from it. Book
 * rows are counted by a label that each book row shows, so a count checks how many books the list
 * holds after a page load or a filter change.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.search.SearchActivity;

import org.junit.Test;

public class MedicalBookListActivityTest extends StudyTestBase {

    private MedicalBookListActivity open() {
        Intent intent = fromLearnGrid("医学图书");
        MedicalBookListActivity list = start(MedicalBookListActivity.class, intent);
        waitFor("the books", () -> texts(list(list, R.id.rv_home)).contains("内科学"));
        return list;
    }

    /**
     * Counts the rows of the book list whose text contains the given text; with the "人已学" label,
     * which each book row shows once, this equals the number of books displayed.
     */
    private static long rowsWith(MedicalBookListActivity list, String text) {
        return rows(list(list, R.id.rv_home)).stream().filter(r -> texts(r).contains(text)).count();
    }

    @Test
    public void fromTheGridItListsDepartmentsFiltersAndLoadsMore() {
        MedicalBookListActivity list = open();
        waitFor("the departments", () -> !texts(list(list, R.id.rv_title)).isEmpty());
        // The helper joins the texts of the visible views with a trailing '|', so three tabs read
        // "全部|内科|外科|".
        assertEquals("全部|内科|外科|", texts(list(list, R.id.rv_title)));
        assertEquals(15, rowsWith(list, "人已学"));
        assertTrue(texts(row(list(list, R.id.rv_home), "外科学")).contains("VIP折扣|picture外科学"));
        assertTrue(texts(row(list(list, R.id.rv_home), "医学图书03")).contains("未开通|"));
        scrollToEnd(list(list, R.id.rv_home));
        // The first page holds 15 books, and scrolling to the end loads a last page of one more,
        // for 16 in all, followed by the end-of-list marker.
        waitFor("the last page", () -> rowsWith(list, "人已学") == 16);
        assertTrue(texts(list(list, R.id.rv_home)).contains("已经到底啦！"));

        row(list(list, R.id.rv_title), "外科").performClick();
        // Choosing the surgery tab replaces the list: 8 books, none of them from the
        // internal-medicine department.
        waitFor("the surgery books", () -> rowsWith(list, "人已学") == 8 && !texts(list(list, R.id.rv_home)).contains("内科学"));
        list(list, R.id.rv_top).findViewById(R.id.ll_type).performClick();
        row(list(list, R.id.rv_type), "未开通").performClick();
        // Filters stack: the unopened type inside the surgery tab leaves 2 books, and the
        // recommended subject then leaves none.
        waitFor("the unopened surgery books", () -> rowsWith(list, "人已学") == 2);
        list(list, R.id.rv_top).findViewById(R.id.ll_km).performClick();
        row(list(list, R.id.rv_km), "推荐").performClick();
        waitFor("none recommended", () -> rowsWith(list, "人已学") == 0);
        list(list, R.id.rv_top).findViewById(R.id.ll_price).performClick();
        // The price sort is checked on the request log rather than on the rows, by looking for a
        // book-list request whose body carries isPrice 1.
        waitFor("the sorted request", () -> server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/kcBook/getAllBookList") && r.contains("\"isPrice\":1")));
    }

    @Test
    public void aBookWithoutACounterMarkIsListed() {
        // Removes the counterMark field from the first served book; that book's row must still
        // render its learner label.
        server.list("books").get(0).getAsJsonObject().remove("counterMark");
        MedicalBookListActivity list = open();
        assertTrue(texts(row(list(list, R.id.rv_home), "内科学")).contains("人已学"));
    }

    @Test
    public void aBookOpensItsDetailAndSearchOpensTheBookSearch() {
        MedicalBookListActivity list = open();
        row(list(list, R.id.rv_home), "外科学").performClick();
        waitFor("the detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = next(list);
        assertEquals(MedicalBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Extras are passed as strings: the book id 302 and isEight "1".
        assertEquals("302", detail.getStringExtra("kcId"));
        assertEquals("1", detail.getStringExtra("isEight"));

        click(list, R.id.tv_search);
        Intent search = next(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("search_type", -1));
    }

    @Test
    public void buyingAnUnopenedBookPaysAndThePaymentRefreshesTheList() {
        MedicalBookListActivity list = open();
        View free = row(list(list, R.id.rv_home), "内科学");
        // A free book's buy button opens its detail page instead of the payment page.
        free.findViewById(R.id.tv_buy_book).performClick();
        waitFor("the free book's detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(MedicalBookDetailActivity.class.getName(), next(list).getComponent().getClassName());

        row(list(list, R.id.rv_home), "医学图书03").findViewById(R.id.tv_buy_book).performClick();
        waitFor("the payment", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent pay = next(list);
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("book", pay.getStringExtra("pay_type"));

        // An order for book 303 with Status 1 is seeded before the payment result arrives, so the
        // refresh the result triggers finds the book already bought.
        JsonObject paid = new JsonObject();
        paid.addProperty("UserID", "1001");
        paid.addProperty("QuoteID", "303");
        paid.addProperty("order_code", "book");
        paid.addProperty("Status", 1);
        server.list("orders").add(paid);
        // Delivers the payment activity's result code to the list.
        shadowOf(list).receiveResult(pay, AliPayActivity.Pay_result, null);
        waitFor("the bought book", () -> texts(row(list(list, R.id.rv_home), "医学图书03")).contains("已购买|"));
    }
}
