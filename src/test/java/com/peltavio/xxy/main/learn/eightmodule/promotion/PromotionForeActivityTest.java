/*
 * Tests the study-abroad promotion page opened from the learn grid. It checks that an article row
 * opens its web page and that the two service cards each open their picture page.
 */
package com.peltavio.xxy.main.learn.eightmodule.promotion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;

public class PromotionForeActivityTest extends StudyTestBase {

    @Test
    public void thePromotionPageShowsItsCardsAndArticles() {
        Intent intent = fromLearnGrid("出国服务");
        PromotionForeActivity page = start(PromotionForeActivity.class, intent);
        RecyclerView home = list(page, R.id.rv_home);
        waitFor("the articles", () -> texts(home).contains("赴美访问学者申请指南") && texts(home).contains("留学资讯"));

        row(home, "赴美访问学者申请指南").performClick();
        Intent article = next(page);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://www.example.com/info/9301.html", article.getStringExtra("url"));

        // Lists the rows of the home list before the cards are looked up by id on the page.
        rows(home);
        page.findViewById(R.id.c_layout_duplicate).performClick();
        assertEquals("file:///android_asset/icon_fore_visitor.png", next(page).getStringExtra("url"));
        page.findViewById(R.id.c_layout_apply).performClick();
        assertEquals("file:///android_asset/icon_fore_education.png", next(page).getStringExtra("url"));
    }
}
