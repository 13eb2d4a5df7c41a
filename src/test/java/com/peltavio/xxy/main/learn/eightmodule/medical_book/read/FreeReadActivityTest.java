/*
 * Tests the trial reader for an unbought book, reached from the book list and its detail page. The
 * tests seed server state first, a saved reading page or an open order, and then open the trial,
 * because the reader reads that state when it starts. They cover restoring the saved page, saving
 * the page that is turned to, the buy prompt at the end of the trial, and the prompt on leaving
 * the reader, where a buy attempt reports an existing order or leaves on the other button.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FreeReadActivityTest extends StudyTestBase {

    /** The trial of 外科学, opened from the book list and its detail as a user does. */
    private FreeReadActivity openTrial() {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalBookListActivity.class);
        intent.putExtra("is_eight", "1");
        MedicalBookListActivity list = start(MedicalBookListActivity.class, intent);
        waitFor("the books", () -> texts(list(list, R.id.rv_home)).contains("外科学"));
        row(list(list, R.id.rv_home), "外科学").performClick();
        waitFor("the book", () -> shadowOf(list).peekNextStartedActivity() != null);
        MedicalBookDetailActivity detail = follow(list, MedicalBookDetailActivity.class);
        assertEquals("免费试读", text(detail, R.id.tv_read));
        click(detail, R.id.tv_read);
        waitFor("the reader", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, FreeReadActivity.class);
    }

    /**
     * Adds a saved reading position for user 1001 on book 302, which the reader finds when it
     * opens.
     */
    private void savePage(int page) {
        JsonObject read = new JsonObject();
        read.addProperty("userID", "1001");
        read.addProperty("bookID", "302");
        read.addProperty("page_num", page);
        server.list("readHistory").add(read);
    }

    @Test
    public void theTrialRestoresTheSavedPageRecordsPagesAndOffersTheBookAtItsEnd() {
        savePage(0);
        FreeReadActivity reader = openTrial();
        ViewPager pager = reader.findViewById(R.id.vp_pager);
        // The trial shows 2 pages, against the 4 pages of the whole book that an opened book
        // shows.
        assertEquals(2, pager.getAdapter().getCount());
        waitFor("the restore prompt", () -> "是否恢复到上次阅读的位置？".equals(dialogText()));
        tapOk();
        assertEquals("已为您恢复到上次观看的位置", toast());

        // Turning to the last trial page brings up the buy prompt and saves page 1. Because the
        // check reads entry 0, it holds only if the page 0 record seeded above is updated in
        // place.
        pager.setCurrentItem(1, false);
        waitFor("the buy prompt", () -> dialogText() != null && dialogText().startsWith("该书籍还未购买。"));
        waitFor("the saved page", () -> server.list("readHistory").get(0).getAsJsonObject().get("page_num").getAsInt() == 1);
        tapOk();
        waitFor("the payment", () -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent pay = next(reader);
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("book", pay.getStringExtra("pay_type"));
    }

    @Test
    public void leavingTheTrialAsksToBuyAndAnOpenOrderIsTold() {
        // An order for book 302 with Status 0 exists before the reader opens, so choosing to buy
        // reports the existing order instead of starting payment.
        JsonObject order = new JsonObject();
        order.addProperty("UserID", "1001");
        order.addProperty("QuoteID", "302");
        order.addProperty("order_code", "book");
        order.addProperty("Status", 0);
        server.list("orders").add(order);
        FreeReadActivity reader = openTrial();
        // The back key is sent straight to onKeyDown, which asks whether to buy instead of
        // leaving.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the leave prompt", () -> "该书籍还未购买.只能试看部分章节，是否购买？".equals(dialogText()));
        tapOk();
        waitFor("the order prompt", () -> "订单已存在,请到我的订单支付".equals(dialogText()));

        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the leave prompt", () -> "该书籍还未购买.只能试看部分章节，是否购买？".equals(dialogText()));
        // The second button, tv_con, declines the purchase and finishes the reader.
        dialogWith(R.id.tv_con).findViewById(R.id.tv_con).performClick();
        assertTrue(reader.isFinishing());
    }
}
