/*
 * Tests the thesis-guidance page opened from the learn grid: its article list, the tab row inside
 * that list, the course image, the service card and the banner, each checked by the Intent it
 * starts or the toast it shows. The first test removes the guidance course from the served course
 * list before the page starts. With that course gone, the course image opens a picture page. The
 * second test leaves the course in place, and the same image then opens the course page with the
 * course as an extra.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;

import java.util.Iterator;

public class ThesisGuidActivityTest extends StudyTestBase {

    /**
     * Removes every served course whose kc_code is lwfdb, so the page finds no guidance course on
     * sale; it must run before the page starts loading.
     */
    private void noGuidanceCourse() {
        // Walks with an explicit Iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException; Iterator.remove is the allowed way to
        // delete while iterating.
        for (Iterator<JsonElement> i = server.list("courses").iterator(); i.hasNext(); ) {
            if ("lwfdb".equals(i.next().getAsJsonObject().get("kc_code").getAsString())) {
                i.remove();
            }
        }
    }

    @Test
    public void theThesisPageShowsBannersServicesAndArticlesThatOpenAsWebPages() {
        Intent intent = fromLearnGrid("论文辅导");
        // no 论文指导班 course on sale: its card shows a picture
        noGuidanceCourse();
        ThesisGuidActivity page = start(ThesisGuidActivity.class, intent);
        RecyclerView home = list(page, R.id.rv_home);
        waitFor("the articles", () -> texts(home).contains("如何写好论文摘要") && texts(home).contains("写作指导"));

        row(home, "如何写好论文摘要").performClick();
        Intent article = next(page);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.example.com/info/9101.html", article.getStringExtra("url"));
        row(home, "论文选题的技巧").performClick();
        // An article row that carries no link starts nothing and only shows this toast.
        assertEquals("暂无相关详情内容", toast());

        // The tab row is a horizontal RecyclerView nested inside a row of the home list, so it is
        // found through that row's view rather than through the page.
        RecyclerView tabs = row(home, "期刊推荐").findViewById(R.id.rv_horizontal);
        row(tabs, "期刊推荐").performClick();
        waitFor("the other tab", () -> texts(home).contains("护理类核心期刊目录") && !texts(home).contains("如何写好论文摘要"));

        rows(home);
        page.findViewById(R.id.iv_lwzdb).performClick();
        Intent course = next(page);
        assertEquals("论文指导班", course.getStringExtra("title"));
        assertEquals("file:///android_asset/icon_lwfdb_bg.png", course.getStringExtra("url"));
        page.findViewById(R.id.c_layout_sci).performClick();
        assertEquals("file:///android_asset/icon_thesis_sci.png", next(page).getStringExtra("url"));

        // The banner view holds its ViewPager as child 0; it is given an explicit size so that it
        // lays out page views that can be clicked.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.xbanner)).getChildAt(0);
        layout(banner, 1080, 400);
        StringBuilder opened = new StringBuilder();
        // Each page either starts an Intent or shows a toast, so each entry records the url or the
        // toast text followed by '|'. The toast is reset first so that a toast from an earlier
        // page is not read again.
        for (int i = 0; i < banner.getChildCount(); i++) {
            org.robolectric.shadows.ShadowToast.reset();
            banner.getChildAt(i).performClick();
            Intent cover = next(page);
            opened.append(cover == null ? toast() : cover.getStringExtra("url")).append('|');
        }
        // Only requires that some page opened the expected link, so the check does not depend on
        // how many pages the banner lays out or in what order; the whole string is the failure
        // message.
        assertTrue(opened.toString(), opened.toString().contains("https://www.example.com/sci.html|"));
    }

    @Test
    public void theGuidanceCourseOnSaleOpensItsPage() {
        Intent intent = fromLearnGrid("论文辅导");
        ThesisGuidActivity page = start(ThesisGuidActivity.class, intent);
        RecyclerView home = list(page, R.id.rv_home);
        waitFor("the course", () -> texts(home).contains("149人试看"));
        page.findViewById(R.id.iv_lwzdb).performClick();
        Intent open = next(page);
        assertEquals(LWFDActivity.class.getName(), open.getComponent().getClassName());
        // With the course left on sale, the image opens the course page and passes the served
        // course, id 7, as its data extra.
        assertEquals(7, ((KCSYJNBean) open.getSerializableExtra("data")).getId());
    }
}
