/*
 * Tests the medical-book detail page as reached from the book list: author, press and read label,
 * the comment list, the like count, the favourite, and the reader for an opened book. openBook
 * starts the list with is_eight set to "1", taps the named book and follows the started detail
 * activity, so each test runs through the same path a user takes. Both tests seed a login first,
 * because the browse record, like and favourite checks look up the server's records for the
 * signed-in user.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.FreeReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MedicalBookDetailActivityTest extends StudyTestBase {

    /** The book list as the learn grid starts it, and the book with this name opened. */
    static MedicalBookDetailActivity openBook(StudyTestBase test, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalBookListActivity.class);
        intent.putExtra("is_eight", "1");
        MedicalBookListActivity list = start(MedicalBookListActivity.class, intent);
        waitFor("the books", () -> texts(list(list, R.id.rv_home)).contains(name));
        row(list(list, R.id.rv_home), name).performClick();
        waitFor("the book", () -> shadowOf(list).peekNextStartedActivity() != null);
        // Starts the detail activity from the Intent the list just started, so that its extras are
        // exactly the ones the list passed.
        return follow(list, MedicalBookDetailActivity.class);
    }

    @Test
    public void theDetailShowsTheBookItsCommentsLikesAndFavourite() {
        seedLogin("zhangsan");
        MedicalBookDetailActivity detail = openBook(this, "内科学");
        assertEquals("作者:作者1", text(detail, R.id.tv_author));
        assertEquals("出版社:人民卫生出版社", text(detail, R.id.tv_press));
        assertEquals("阅读", text(detail, R.id.tv_read));
        waitFor("the comments", () -> texts(list(detail, R.id.rv_home)).contains("这本书讲得很清楚"));
        assertTrue(texts(list(detail, R.id.rv_home)), texts(list(detail, R.id.rv_home)).contains("本书讲述临床要点。"));
        // Opening the detail writes a browse record with code book and goods_id 301 to the server.
        assertTrue(server.list("browseRecords").toString().contains("\"code\":\"book\",\"goods_id\":301"));

        row(list(detail, R.id.rv_home), "这本书讲得很清楚").findViewById(R.id.tv_like).performClick();
        // Tapping like raises the comment's stored like count; the wait ends when comment 101
        // reaches 3.
        waitFor("the like", () -> item("goodsDiscuss", "id", "101").get("likes").getAsInt() == 3);

        click(detail, R.id.iv_collect);
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        // The favourite is stored with code book and id 301, the same book as the browse record.
        assertTrue(server.list("goodsFavs").toString().contains("\"code\":\"book\",\"id\":301"));
    }

    @Test
    public void readingAnOpenBookShowsAllItsPages() {
        seedLogin("zhangsan");
        MedicalBookDetailActivity detail = openBook(this, "内科学");
        click(detail, R.id.tv_read);
        waitFor("the reader", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent read = next(detail);
        assertEquals(FreeReadActivity.class.getName(), read.getComponent().getClassName());
        // An opened book is read with is_vip "1", and the reader's pager holds all 4 pages of the
        // book.
        assertEquals("1", read.getStringExtra("is_vip"));
        FreeReadActivity reader = start(FreeReadActivity.class, read);
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) reader.findViewById(R.id.vp_pager)).getAdapter().getCount());
    }
}
