/*
 * Opens the video player from the learn grid's video list and checks what it plays, its catalogue,
 * comments, likes and favourites. play() registers a one-minute media length for each expected
 * media URL, opens the list with the grid's extras, scrolls to the next page when the course is
 * not on the first, taps it and follows the player. The URL being played is read by reflection
 * from the player view, and catalogue entries are clicked by group and child index. The tests also
 * check the browse, favourite and watch records the server stores as a result.
 */
package com.peltavio.xxy.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity;
import com.peltavio.xxy.video.ExoVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

public class VideoPlayActivityTest extends StudyTestBase {

    /** The video list as the learn grid starts it, and the course with this name played. */
    private VideoPlayActivity play(String name, String... mediaIds) {
        seedLogin("zhangsan");
        // Only URLs registered here can be prepared by the player; each id becomes server base URL
        // + "media/<id>.mp4" with a 60,000 ms length.
        for (String mediaId : mediaIds) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/" + mediaId + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("isKsb", "0");
        intent.putExtra("is_eight", "1");
        VideoListActivity list = start(VideoListActivity.class, intent);
        waitFor("the videos", () -> texts(list(list, R.id.rv_home)).contains("心内科护理"));
        if (!texts(list(list, R.id.rv_home)).contains(name)) {
            scrollToEnd(list(list, R.id.rv_home));
            waitFor("the next page", () -> texts(list(list, R.id.rv_home)).contains(name));
        }
        row(list(list, R.id.rv_home), name).performClick();
        waitFor("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, VideoPlayActivity.class);
    }

    private static String playing(VideoPlayActivity player) {
        try {
            // Walks from ExoVideoView up through its superclasses and reads the first field named
            // mUrl from the exo_play view. A field declared only on a subclass of ExoVideoView
            // would not be found. When none is found, or it can't be read, the test fails with an
            // AssertionError.
            for (Class<?> c = ExoVideoView.class; c != null; c = c.getSuperclass()) {
                for (Field url : c.getDeclaredFields()) {
                    if (url.getName().equals("mUrl")) {
                        url.setAccessible(true);
                        return (String) url.get(player.findViewById(R.id.exo_play));
                    }
                }
            }
            throw new NoSuchFieldException("mUrl");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tapChild(VideoPlayActivity player, int group, int child) {
        ExpandableListView catalogue = player.findViewById(R.id.expand_lv);
        // Packs the group and child into an expandable position and converts it to the flat list
        // index. With group 0 expanded, child 1 sits at flat position 2, after the group row and
        // child 0. The click goes through the item click path with no view and id 0.
        int flat = catalogue.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        catalogue.performItemClick(null, flat, 0);
    }

    @Test
    public void theCatalogueModePlaysTheStandInsUrlAndGuardsUnboughtItems() {
        VideoPlayActivity player = play("呼吸科护理", "5003");
        assertEquals("呼吸科护理1", text(player, R.id.tv_title));
        waitFor("the play url", () -> (server.baseUrl() + "media/5003.mp4").equals(playing(player)));
        assertEquals("呼吸科护理第1节的讲解", text(player, R.id.tv_point_content));
        // the comments load behind a loading dialog; the tabs can be tapped once it has closed
        waitFor("the comments to load", () -> dialogWith(R.id.pb_loading) == null);

        // The second lesson is not bought and is refused, while tapping the lesson already playing
        // only reports that it is playing.
        tapChild(player, 0, 1);
        assertEquals("该视频购买过后，才能观看", toast());
        tapChild(player, 0, 0);
        assertEquals("正在播放该视频!", toast());

        // The third tab swaps the catalogue for the discussion list, and opening the course has
        // stored a browse record for goods 12.
        click(player, R.id.tv_point_title3);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rv_home_discuss).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.expand_lv).getVisibility());
        assertTrue(server.list("browseRecords").toString().contains("\"code\":\"video\",\"goods_id\":12"));
    }

    @Test
    public void anOpenCourseSwitchesVideosShowsCommentsLikesAndTheFavourite() {
        VideoPlayActivity player = play("心内科护理", "5001", "5002");
        waitFor("the play url", () -> (server.baseUrl() + "media/5001.mp4").equals(playing(player)));
        waitFor("the comments", () -> texts(list(player, R.id.rv_home_discuss)).contains("老师讲得好"));
        row(list(player, R.id.rv_home_discuss), "老师讲得好").findViewById(R.id.tv_like).performClick();
        // One like tap brings discussion 102's stored likes to 1.
        waitFor("the like", () -> item("goodsDiscuss", "id", "102").get("likes").getAsInt() == 1);

        click(player, R.id.iv_collect);
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        assertTrue(server.list("goodsFavs").toString().contains("\"code\":\"video\",\"id\":11,\"goods_id\":11,\"favSite\":\"1\""));

        tapChild(player, 0, 1);
        waitFor("the second video", () -> (server.baseUrl() + "media/5002.mp4").equals(playing(player)));
        assertEquals("心内科护理2", text(player, R.id.tv_title));
        // Switching to the second lesson stores a watch record for the first one, 5001.
        waitFor("the watch record of the first", () -> server.list("watchRecords").toString().contains("\"typeId\":\"5001\""));
    }

    @Test
    public void aBookVideoTakesItsUrlById() {
        VideoPlayActivity player = play("风湿科护理", "5015");
        waitFor("the play url", () -> (server.baseUrl() + "media/5015.mp4").equals(playing(player)));
        assertEquals("风湿科护理 第1节", text(player, R.id.tv_title));
    }
}
