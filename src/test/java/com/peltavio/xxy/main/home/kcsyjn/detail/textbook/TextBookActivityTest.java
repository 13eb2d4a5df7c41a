/*
 * Follows a course detail's textbook cell into the readers and checks trial reading. The first
 * reader shows only the first chapter's pages and asks the user to buy when they turn past them.
 * It also saves the position and offers to restore it on the next visit. Markup in a page body is
 * reduced to its text, and the second reader applies the same trial limit to its sections. read
 * opens the course through a fresh list every time and keeps that detail in a field.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.TextBook2Activity;

import org.junit.Test;

/** The textbook readers of a course, reached by its 内容精讲 cell. */
public class TextBookActivityTest extends CourseTestBase {

    /**
     * Set by read to the detail screen the reader was last opened from.
     */
    private KCSYJNDetailActivity detail;

    private <T extends android.app.Activity> T read(String course, Class<T> reader) {
        detail = open(courseList(), course, KCSYJNDetailActivity.class);
        clickText(detail.findViewById(R.id.rv_home), "内容精讲");
        return follow(detail, reader);
    }

    @Test
    public void readsTheTrialPagesOffersTheCourseAndResumes() {
        TextBookActivity book = read("三基内容讲解及题库训练", TextBookActivity.class);
        ViewPager pages = book.findViewById(R.id.vp_home);
        // the pages show first with an empty body; the section's text follows from its own request
        waitFor("the first page's text", () -> texts(pages).contains("护理是诊断和处理人类对现存的或潜在的健康问题的反应。\n护理的对象是人。"));
        // The page header carries both the course and chapter names.
        assertTrue(texts(pages), texts(pages).contains("三基内容讲解|第一章 基础护理|"));
        assertTrue(texts(pages), texts(pages).contains("第1页，共2页|"));
        assertEquals("a trial reader sees the first chapter only", 2, pages.getAdapter().getCount());

        // Turning to the second page ends the trial. The buy prompt appears, and the position is
        // saved to the server before OK is tapped.
        pages.setCurrentItem(1);
        waitFor("the trial's end", () -> dialogText() != null);
        assertEquals("该内容未开通，只能试看部分章节，如果您有意向可以点击确认按钮进行购买", dialogText());
        waitFor("the saved position", () -> server.list("readingPositions").size() == 1);
        tapOk();
        follow(book, AliPayActivity.class);
        book.finish();

        // A second reader of the same course finds the saved position, and accepting the offer
        // moves it back to page index 1.
        TextBookActivity again = read("三基内容讲解及题库训练", TextBookActivity.class);
        waitFor("the offer to resume", () -> "是否恢复到上次阅读的位置？".equals(dialogText()));
        tapOk();
        assertEquals("已为您恢复到上次观看的位置", toast());
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vp_home)).getCurrentItem());
    }

    @Test
    public void paragraphMarkupKeepsItsText() {
        // Rewrites the first page's body on the server before the reader opens. The two paragraphs
        // must then read as one run of text, without tags or styles.
        server.list("textbookPages").get(0).getAsJsonObject()
                .addProperty("MaterialDetails", "<p>护理的对象是人。</p><p style=\"color:red\">护理程序包括评估。</p>");
        ViewPager pages = read("三基内容讲解及题库训练", TextBookActivity.class).findViewById(R.id.vp_home);
        waitFor("the first page's text", () -> texts(pages).contains("护理的对象是人。护理程序包括评估。"));
    }

    @Test
    public void secondReaderPagesBySections() {
        TextBook2Activity book = read("健康宣教与护理方案指南", TextBook2Activity.class);
        ViewPager pages = book.findViewById(R.id.vp_home);
        waitFor("the first page", () -> texts(pages).contains("宣教应通俗易懂，因人而异。"));
        // The second reader also shows two pages and stops the trial at the second one.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        waitFor("the trial's end", () -> dialogText() != null);
        assertEquals("该内容未开通，只能试看部分章节，如果您有意向可以点击确认按钮进行购买", dialogText());
        tapOk();
        follow(book, AliPayActivity.class);
    }
}
