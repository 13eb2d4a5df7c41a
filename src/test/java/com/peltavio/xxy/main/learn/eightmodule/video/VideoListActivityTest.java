/*
 * Tests the video list opened from the learn grid: category tabs, paging, the type and hot
 * filters, playing a video, a video with an empty catalogue, buying, and the video search. The
 * open helper waits for the first page, and rows are counted by a label that each video row shows
 * once. One test empties the category list before starting, so that the type filter runs with no
 * category loaded.
 */
package com.peltavio.xxy.main.learn.eightmodule.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.search.SearchActivity;
import com.peltavio.xxy.videoplay.VideoPlayActivity;

import org.junit.Test;

public class VideoListActivityTest extends StudyTestBase {

    private VideoListActivity open() {
        Intent intent = fromLearnGrid("视频");
        VideoListActivity list = start(VideoListActivity.class, intent);
        waitFor("the videos", () -> texts(list(list, R.id.rv_home)).contains("心内科护理"));
        return list;
    }

    private static long rowsWith(VideoListActivity list, String text) {
        return rows(list(list, R.id.rv_home)).stream().filter(r -> texts(r).contains(text)).count();
    }

    @Test
    public void fromTheGridItListsCategoriesFiltersAndLoadsMore() {
        VideoListActivity list = open();
        assertEquals("内科护理|外科护理|", texts(list(list, R.id.rv_title)));
        // The first page holds 6 videos, and scrolling to the end adds a second page for 8.
        assertEquals(6, rowsWith(list, "人已学习"));
        assertTrue(texts(row(list(list, R.id.rv_home), "呼吸科护理")).contains("VIP折扣|"));
        scrollToEnd(list(list, R.id.rv_home));
        waitFor("the second page", () -> rowsWith(list, "人已学习") == 8);

        list(list, R.id.rv_top).findViewById(R.id.ll_type).performClick();
        row(list(list, R.id.rv_type), "未开通").performClick();
        // The unopened type leaves 2 videos, and adding the hot subject narrows them to the one
        // digestive-care video.
        waitFor("the unopened videos", () -> rowsWith(list, "人已学习") == 2);
        list(list, R.id.rv_top).findViewById(R.id.ll_km).performClick();
        row(list(list, R.id.rv_km), "热门").performClick();
        waitFor("the hot unopened video", () -> rowsWith(list, "人已学习") == 1 && texts(list(list, R.id.rv_home)).contains("消化科护理"));
    }

    @Test
    public void aFilterWithNoCategoriesLoadedDoesNotCrash() {
        while (server.list("videoClasses").size() > 0) server.list("videoClasses").remove(0);
        VideoListActivity list = start(VideoListActivity.class, fromLearnGrid("视频"));
        // Settles pending work so the page finishes loading before the filter is used, and again
        // after the pick; the test passes if no crash occurs and no video row shows.
        settle();
        list(list, R.id.rv_top).findViewById(R.id.ll_type).performClick();
        row(list(list, R.id.rv_type), "未开通").performClick();
        settle();
        assertEquals(0, rowsWith(list, "人已学习"));
    }

    @Test
    public void aVideoPlaysItsCatalogueAndAnEmptyOneSaysSo() {
        VideoListActivity list = open();
        row(list(list, R.id.rv_home), "呼吸科护理").performClick();
        waitFor("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent play = next(list);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets play_type 2 and is_eight 1. The first lesson goes in data and the whole
        // video goes in dataList, whose VIP type is "2".
        assertEquals(2, play.getIntExtra("play_type", -1));
        assertEquals(1, play.getIntExtra("is_eight", -1));
        assertEquals("呼吸科护理1", ((VideoBean) play.getSerializableExtra("data")).getVideoName());
        assertEquals("2", ((VideoBean) play.getSerializableExtra("dataList")).getVipType());

        row(list(list, R.id.rv_title), "外科护理").performClick();
        waitFor("the surgery videos", () -> texts(list(list, R.id.rv_home)).contains("骨科护理"));
        row(list(list, R.id.rv_home), "骨科护理").performClick();
        // The orthopaedic video has an empty catalogue, so tapping it shows a toast instead of
        // starting the player.
        waitFor("nothing to play", () -> "该视频无内容！".equals(toast()));
    }

    @Test
    public void buyingGoesToTheOrderOrThePaymentAndSearchOpensTheVideoSearch() {
        VideoListActivity list = open();
        row(list(list, R.id.rv_home), "消化科护理").findViewById(R.id.tv_buy_book).performClick();
        waitFor("the payment", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent pay = next(list);
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        // An unopened video with no order goes to payment with pay_type video.
        assertEquals("video", pay.getStringExtra("pay_type"));

        click(list, R.id.tv_search);
        Intent search = next(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The video search opens with search_type 0 and isKsb "0", where the book search uses type
        // 2.
        assertEquals(0, search.getIntExtra("search_type", -1));
        assertEquals("0", search.getStringExtra("isKsb"));

        row(list(list, R.id.rv_home), "内分泌护理").findViewById(R.id.tv_buy_book).performClick();
        // This video already has an order, so buying asks to go to the order page, and confirming
        // starts the my-orders activity.
        waitFor("the order prompt", () -> "订单已经存在请跳转到我的订单支付".equals(dialogText()));
        tapOk();
        assertEquals(MyOrderActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
