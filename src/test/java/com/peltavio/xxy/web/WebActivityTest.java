/*
 * Robolectric tests that drive WebActivity as a user would, either opening a clinical tool from
 * the SkillProductsActivity list or starting the page directly with extras. They then check the
 * URL the WebView loaded, the title bar, the bottom buy bar and the Intents the page starts. Each
 * test logs a user in first, because the tool URL carries the user name and the buying page
 * carries a token. Views filled from server answers are read only after a waitFor or settle.
 */
package com.peltavio.xxy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.jncp.SkillProductsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebActivityTest extends StudyTestBase {

    /** The page of a clinical-assistant tool, opened from its list. */
    private WebActivity tool(String name) {
        // The login is seeded before the list opens, so that the tool URL asserted later carries
        // usr=zhangsan.
        seedLogin("zhangsan");
        SkillProductsActivity tools = start(SkillProductsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkillProductsActivity.class));
        // The list fills from the server later on, so the test waits until a row with this name
        // exists before clicking it.
        waitFor("the tools", () -> texts(list(tools, R.id.rv_home)).contains(name));
        row(list(tools, R.id.rv_home), name).performClick();
        return follow(tools, WebActivity.class);
    }

    @Test
    public void aClinicalToolPageShowsItsAdvertWhoseBuyButtonTakesTheBuyingPage() {
        WebActivity page = tool("医学三基");
        // The prefix matches only because tool() seeded zhangsan, which the page puts into the usr
        // parameter.
        assertTrue(page.getIntent().getStringExtra("url").startsWith("https://basics-portal.example/#/jump?usr=zhangsan"));
        // The advert dialog shows up only after the page has loaded, so the test waits for a
        // dialog that holds iv_bg before clicking its image.
        waitFor("the advert", () -> dialogWith(R.id.iv_bg) != null);
        dialogWith(R.id.iv_bg).findViewById(R.id.iv_bg).performClick();
        WebActivity card = follow(page, WebActivity.class);
        assertEquals("https://www.example.com/ksbd/card.html", card.getIntent().getStringExtra("url"));
        // The card page opened from the advert shows its bottom buy bar, while the tool page's
        // Intent held no bottom extras.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bottom_detail).getVisibility());
        assertEquals("立即购买", text(card, R.id.tv_show));

        click(card, R.id.ll_tv_show);
        // The buying page starts only after an asynchronous step, so the test waits until some
        // Activity has been started rather than checking at once.
        waitFor("the buying page", () -> shadowOf(card).peekNextStartedActivity() != null);
        String url = next(card).getStringExtra("url");
        // The URL is also the assertion message, so a failure prints it.
        assertTrue(url, url.contains("token="));
    }

    @Test
    public void aPageLoadsWhatItsExtrasName() {
        seedLogin("zhangsan");
        Intent picture = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        picture.putExtra("title", "SCI润色");
        picture.putExtra("url", "file:///android_asset/icon_thesis_sci.png");
        WebActivity page = start(WebActivity.class, picture);
        assertEquals("SCI润色", text(page, R.id.tv_title));
        // An image file URL is loaded exactly as given, and the title extra becomes tv_title.
        assertEquals("file:///android_asset/icon_thesis_sci.png", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        Intent document = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        document.putExtra("url", "https://files.example/courseware/1001.pdf");
        document.putExtra("title_hide", true);
        WebActivity reader = start(WebActivity.class, document);
        assertEquals("file:///android_asset/show_pdf.html?https://files.example/courseware/1001.pdf",
                shadowOf((WebView) reader.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With title_hide set to true, the whole include_title bar is GONE.
        assertEquals(View.GONE, reader.findViewById(R.id.include_title).getVisibility());
    }

    @Test
    public void aDiscountPageShowsItsDiscountAndKeepsItWhenBuying() {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", "考试宝典限时折扣");
        intent.putExtra("url", "https://www.example.com/ksbd/discount.html");
        intent.putExtra("bottom_show_type", WebActivity.SHOW_BOTTOM_CODE);
        intent.putExtra("cover_code", "KSBD_DISCOUNT");
        // SHOW_BOTTOM_CODE with a cover code and tv_show_discount makes the buy label carry the
        // discount, so "8.5" becomes "8.5折购买".
        intent.putExtra("tv_show_discount", "8.5");
        WebActivity page = start(WebActivity.class, intent);
        assertEquals("8.5折购买", text(page, R.id.tv_show));
        click(page, R.id.ll_tv_show);
        // The order stored by the server carries nowFinalDiscount "8.5", which shows that the
        // extra reaches the order and not only the label.
        waitFor("the discount kept", () -> server.list("discountOrders").toString().contains("\"nowFinalDiscount\":\"8.5\""));
        assertTrue(next(page).getStringExtra("url").contains("token="));
    }

    @Test
    public void theConsultantListDialsTheChosenNumber() {
        // CALL_PHONE is granted before the tool opens, because the test expects a row click to
        // start the tel: Intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WebActivity page = tool("诊断助手");
        // The consultant list comes from the kcsyCommonInfo request, so the test waits for that
        // request and then settles so its answer reaches the views before tv_phone is clicked.
        waitFor("the consultants", () -> server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/userInfo/kcsyCommonInfo")));
        settle();
        click(page, R.id.tv_phone);
        Dialog phones = dialogWith(R.id.rv_show_phones);
        assertTrue(texts(phones.findViewById(R.id.rv_show_phones)).contains("刘老师"));
        row(phones.findViewById(R.id.rv_show_phones), "刘老师").performClick();
        Intent dial = next(page);
        // The dial Intent's data is tel: followed by the number of the chosen row.
        assertEquals("tel:4007654321", dial.getData().toString());
    }
}
