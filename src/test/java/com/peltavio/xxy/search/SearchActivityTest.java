/*
 * Tests the search screen as it is opened from the learn grid's video, courseware and book list
 * screens. Each search starts from the list screen with the same extras the grid sends, waits for
 * a known row, taps the search box and follows the search activity. Results are counted as rows
 * carrying a title view, so footer rows such as the end-of-list marker are not counted. Started
 * screens are read from the search or detail activity's started-intent queue.
 */
package com.peltavio.xxy.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.courseware.CourseWareListActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.FreeReadActivity;
import com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity;
import com.peltavio.xxy.videoplay.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends StudyTestBase {

    /** The list screen started as the learn grid starts it, then its search box tapped. */
    private SearchActivity searchFrom(Class<? extends Activity> screen, String loaded) {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The string extras "0" and "1" mirror how the learn grid starts these lists.
        intent.putExtra("isKsb", "0");
        intent.putExtra("is_eight", "1");
        Activity list = start(screen, intent);
        waitFor("the list", () -> texts(list(list, R.id.rv_home)).contains(loaded));
        click(list, R.id.tv_search);
        return follow(list, SearchActivity.class);
    }

    private static long results(SearchActivity search) {
        // Counts only rows with a book title view, leaving out footer rows.
        return rows(list(search, R.id.rv_home)).stream().filter(r -> r.findViewById(R.id.tv_book_title) != null).count();
    }

    /**
     * Waits for a started intent and then takes it, so each call returns the next screen started
     * from that activity.
     */
    private static Intent started(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    @Test
    public void videosAreFoundPagedHighlightedOpenedAndBought() {
        SearchActivity search = searchFrom(VideoListActivity.class, "心内科护理");
        assertEquals("视频搜索", text(search, R.id.tv_title));
        type(search, R.id.et_search, "护理");
        // The first page holds 8 matches; scrolling to the end loads the ninth and the end-of-list
        // marker.
        waitFor("the first page", () -> results(search) == 8);
        TextView title = row(list(search, R.id.rv_home), "心内科护理").findViewById(R.id.tv_book_title);
        ForegroundColorSpan[] marks = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        // The matched part of a title carries a foreground-colour span in #1890FF; only the first
        // span is checked.
        assertEquals(Color.parseColor("#1890FF"), marks[0].getForegroundColor());
        scrollToEnd(list(search, R.id.rv_home));
        waitFor("the last page", () -> results(search) == 9 && texts(list(search, R.id.rv_home)).contains("已经到底啦！"));

        row(list(search, R.id.rv_home), "心内科护理").performClick();
        Intent play = started(search);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets is_eight as an int extra, while the pay and read screens below get it as
        // the string "1".
        assertEquals(1, play.getIntExtra("is_eight", -1));
        row(list(search, R.id.rv_home), "消化科护理").findViewById(R.id.tv_buy_book).performClick();
        Intent pay = started(search);
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("video", pay.getStringExtra("pay_type"));

        // Clearing the query hides the results list.
        type(search, R.id.et_search, "");
        assertEquals(View.GONE, search.findViewById(R.id.rv_home).getVisibility());
    }

    @Test
    public void coursewareResultsCheckTheCoursewarePurchase() {
        // An order by user 1001 for item 102 with status 1 is built now but stored only after the
        // first purchase check, so the first item still goes to payment.
        JsonObject paid = new JsonObject();
        paid.addProperty("UserID", "1001");
        paid.addProperty("QuoteID", "102");
        paid.addProperty("order_code", "course");
        paid.addProperty("Status", 1);
        SearchActivity search = searchFrom(CourseWareListActivity.class, "基础护理学");
        type(search, R.id.et_search, "外科");
        waitFor("the result", () -> results(search) == 1 && texts(list(search, R.id.rv_home)).contains("外科护理学"));
        row(list(search, R.id.rv_home), "外科护理学").findViewById(R.id.tv_buy_book).performClick();
        Intent pay = started(search);
        assertEquals("course", pay.getStringExtra("pay_type"));
        // The purchase check sends order_code "course", which is what lets the stored order match.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/pay/kcCheckPayOrder") && r.contains("\"order_code\":\"course\"")));

        type(search, R.id.et_search, "内科");
        waitFor("the result", () -> results(search) == 1 && texts(list(search, R.id.rv_home)).contains("内科护理学"));
        server.list("orders").add(paid);
        row(list(search, R.id.rv_home), "内科护理学").findViewById(R.id.tv_buy_book).performClick();
        // With the paid order stored, the buy button only reports the item as owned, and opening
        // it passes is_vip true to the detail list.
        waitFor("the owned toast", () -> "此视频已购买，无需重复购买！".equals(toast()));
        row(list(search, R.id.rv_home), "内科护理学").performClick();
        Intent open = started(search);
        assertEquals(CourseWareDetailListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_vip", false));
    }

    @Test
    public void booksOfferHotWordsAndOpenTheDetailWithItsReadingKind() {
        SearchActivity search = searchFrom(MedicalBookListActivity.class, "内科学");
        waitFor("the hot words", () -> texts(list(search, R.id.rv_def)).contains("外科学"));
        // Tapping a hot word fills the search box and runs the search without typing.
        row(list(search, R.id.rv_def), "外科学").performClick();
        assertEquals("外科学", text(search, R.id.et_search));
        waitFor("the result", () -> results(search) == 1);

        row(list(search, R.id.rv_home), "外科学").findViewById(R.id.tv_buy_book).performClick();
        Intent pay = started(search);
        assertEquals("book", pay.getStringExtra("pay_type"));
        assertEquals("1", pay.getStringExtra("is_eight"));

        row(list(search, R.id.rv_home), "外科学").performClick();
        MedicalBookDetailActivity detail = follow(waitStarted(search), MedicalBookDetailActivity.class);
        click(detail, R.id.tv_read);
        Intent read = started(detail);
        assertEquals(FreeReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("is_eight"));

        type(search, R.id.et_search, "内科学");
        waitFor("the free book", () -> texts(list(search, R.id.rv_home)).contains("内科学"));
        row(list(search, R.id.rv_home), "内科学").findViewById(R.id.tv_buy_book).performClick();
        // A free book answers the buy tap with a toast instead of opening payment.
        assertEquals("该图书已免费开通无需购买", toast());
        row(list(search, R.id.rv_home), "内科学").performClick();
        assertEquals("阅读", text(follow(waitStarted(search), MedicalBookDetailActivity.class), R.id.tv_read));
    }

    /**
     * Waits only until a screen has been started and returns the same activity, so follow can take
     * the started intent itself.
     */
    private static Activity waitStarted(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return from;
    }
}
