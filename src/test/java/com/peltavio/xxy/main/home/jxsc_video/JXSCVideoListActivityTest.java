/*
 * Drives the featured-video list the way a user reaches it from the home tab's icon. It checks
 * that the list pages as it scrolls, what a tap on a free or a paid video starts, and the three
 * outcomes of the buy button. openVideos must run first in each test, because it fills the videos
 * field that tapBuy and the started-activity checks read. order adds a row to the server's orders
 * list, so the buy button's answer depends on what a test has placed there before tapping.
 */
package com.peltavio.xxy.main.home.jxsc_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.home.HomeTestBase;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.videoplay.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The featured practice videos, opened from the 精选实操 icon of the home tab.
 */
public class JXSCVideoListActivityTest extends HomeTestBase {

    /**
     * Stays null until openVideos runs.
     */
    JXSCVideoListActivity videos;

    JXSCVideoListActivity openVideos() {
        open();
        tapIcon("精选实操");
        // Builds the screen with the intent that started(...) yields for this class, so it runs
        // with whatever the icon tap passed.
        videos = Robolectric.buildActivity(JXSCVideoListActivity.class, started(JXSCVideoListActivity.class)).setup().get();
        assertEquals("精选实操视频", text(videos, R.id.tv_title));
        // The rows arrive after setup, so waiting for a known title keeps later taps from
        // searching an empty RecyclerView.
        waitFor("the videos", () -> withText(videos.findViewById(R.id.rv_data), "静脉穿刺实操") != null);
        return videos;
    }

    /** An order of the paid video by zhangsan (the course area's orders), open (0) or paid (1). */
    void order(int status) {
        // Status is joined in without quotes, so it arrives as a JSON number: order(1) gives
        // "Status":1, while QuoteID and order_code stay fixed.
        server.list("orders").add(JsonParser.parseString("{\"UserID\":\"1001\",\"order_code\":\"video\",\"QuoteID\":\"102\",\"Status\":" + status + "}"));
    }

    void tapBuy(String title) {
        android.view.View row = withText(videos.findViewById(R.id.rv_data), title);
        // Climbs from the title's view through its parents until one contains the buy button, and
        // treats that ancestor as the row.
        while (row.findViewById(R.id.tv_buy_book) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.tv_buy_book).performClick();
        // Runs the main-thread work the click posted, so its effects can be seen by the next wait.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void theListPagesOnAsItScrolls() {
        openVideos();
        RecyclerView list = videos.findViewById(R.id.rv_data);
        int total = 0;
        // Counts only the videos that belong to this list, those with ParentID "1" and isKsb "0".
        for (com.google.gson.JsonElement e : server.list("videoCourses")) {
            total += "1".equals(e.getAsJsonObject().get("ParentID").getAsString()) && "0".equals(e.getAsJsonObject().get("isKsb").getAsString()) ? 1 : 0;
        }
        // Two pages of 20 cap the expected size. With 27 matching videos the list should grow to
        // 27 items plus the footer, and with 60 to 40 plus the footer.
        int pages = Math.min(total, 40);
        // a page of 20 and the footer
        assertEquals(21, list.getAdapter().getItemCount());
        // Scrolling onto the footer at position 20 asks for the next page, and advance moves time
        // forward 2 s so the smooth scroll can finish.
        list.smoothScrollToPosition(20);
        advance(2000);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == pages + 1);
    }

    @Test
    public void aFreeVideoPlaysAndAPaidOneTriesFirst() {
        openVideos();
        // The free video opens the player at once, with its VideoBean under "data".
        tap(videos.findViewById(R.id.rv_data), "静脉穿刺实操");
        waitFor("the player", () -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("静脉穿刺操作演示", ((VideoBean) play.getSerializableExtra("data")).getVideoName());

        // The paid video also opens the player, as a trial, and its bean under "dataList" carries
        // VipType "2".
        tap(videos.findViewById(R.id.rv_data), "心肺复苏实操");
        waitFor("the player", () -> shadowOf(videos).peekNextStartedActivity() != null);
        play = shadowOf(videos).getNextStartedActivity();
        assertEquals("心肺复苏操作演示", ((VideoBean) play.getSerializableExtra("data")).getVideoName());
        assertEquals("2", ((VideoBean) play.getSerializableExtra("dataList")).getVipType());
    }

    @Test
    public void buyingGoesToPayOrToTheOpenOrderOrSaysItIsBought() {
        openVideos();
        // With no order on the server, buying goes straight to payment, tagged pay_type "video".
        tapBuy("心肺复苏实操");
        waitFor("the payment", () -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent pay = shadowOf(videos).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("video", pay.getStringExtra("pay_type"));

        // An unpaid order (Status 0) turns the buy tap into a dialog, and confirming it opens the
        // orders screen.
        order(0);
        tapBuy("心肺复苏实操");
        waitFor("the open order", () -> "订单已经存在请跳转到我的订单支付".equals(dialogText()));
        tapOk();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

        // Setting Status to 1 on the last order added marks it paid, so the third tap only shows a
        // toast.
        server.list("orders").get(server.list("orders").size() - 1).getAsJsonObject().addProperty("Status", 1);
        tapBuy("心肺复苏实操");
        waitFor("bought", () -> "此视频已购买，无需重复购买！".equals(toast()));
        assertNotNull(videos);
    }
}
