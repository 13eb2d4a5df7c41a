/*
 * Exercises the live room activity as it is opened from the home tab's live card, against the
 * shared test server and a simulated messaging service. Tests pick which stored room the card
 * shows by moving it to the head of the liveRooms list, then enter the room and wait until its
 * title is set and the loading dialog is gone. Room objects are changed in place after being
 * chosen, so later server replies see the edits, as the countdown test does when the room goes
 * live. Several tests remove the room after the card tap to check what each control does when the
 * room details never arrive.
 */
package com.peltavio.xxy.play_rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.HomeTestBase;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The live room, entered from the live card of the home tab.
 */
public class PlayEXOActivityTest extends HomeTestBase {

    PlayEXOActivity room;

    /**
     * The player only plays sources it has media info for, so both the live stream and the replay
     * file are registered with a one-hour (3,600,000 ms) length and no preparation delay before
     * any test runs.
     */
    @Before
    public void describeTheStreams() {
        // the player plays what its media describes, as the streams would
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live.example/live/hl01"), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://files.example/live/yg03.mp4"), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** The stored room with this id, which the home card shows when it comes first. */
    JsonObject first(int id) {
        // Moves the room with this id to index 0 while keeping the others in their cyclic order.
        // For ids [41, 42, 43], first(43) removes 43, appends it to give [41, 42, 43], then
        // rotates to [42, 43, 41] and [43, 41, 42]. The loop compares by reference, so it stops
        // exactly at the object appended. The same object is returned, so edits to it change the
        // stored room.
        JsonObject chosen = null;
        for (int i = 0; i < server.list("liveRooms").size(); i++) {
            if (server.list("liveRooms").get(i).getAsJsonObject().get("id").getAsInt() == id) {
                chosen = server.list("liveRooms").remove(i).getAsJsonObject();
                break;
            }
        }
        server.list("liveRooms").add(chosen);
        while (server.list("liveRooms").get(0) != chosen) {
            server.list("liveRooms").add(server.list("liveRooms").remove(0));
        }
        return chosen;
    }

    /** Opens the room of the home card and waits for its details. */
    PlayEXOActivity enter() {
        // Each call reopens home and replaces the room field, so a test can enter several rooms in
        // turn.
        open();
        tap(home(), server.list("liveRooms").get(0).getAsJsonObject().get("live_title").getAsString());
        room = Robolectric.buildActivity(PlayEXOActivity.class, started(PlayEXOActivity.class)).setup().get();
        waitFor("the room", () -> !text(room, R.id.tv_title).isEmpty() && dialogWith(R.id.pb_loading) == null);
        return room;
    }

    static String utc(long millis) {
        // Formats an instant as an ISO-8601 string in UTC with a literal Z, the form the tests
        // store in begin_time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    @Test
    public void aLiveRoomPlaysItsStream() {
        enter();
        assertEquals("护理技能直播课", text(room, R.id.tv_title));
        assertEquals(View.GONE, room.findViewById(R.id.c_layout_start_end).getVisibility());
        assertEquals("订阅直播", text(room, R.id.tv_subscribe_live));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/live/generateLiveRtmToken")));
    }

    @Test
    public void aRoomNotYetLiveCountsDownAndThenPlays() {
        JsonObject next = first(42);
        // A start 65,000 ms away is 1 minute 5 seconds, so the minutes field starts with "01" and
        // the days field with "00".
        next.addProperty("begin_time", utc(System.currentTimeMillis() + 65_000));
        enter();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_time).getVisibility());
        assertEquals(room.getString(R.string.tv_live_start), text(room, R.id.tv_live_title));
        waitFor("the countdown", () -> text(room, R.id.tv_live_min).startsWith("01"));
        assertTrue(text(room, R.id.tv_live_day).startsWith("00"));

        // the room goes live when the countdown ends
        next.addProperty("live_state", "1");
        // These edits are made before the countdown runs out so the detail reload it triggers
        // returns a live room whose stream URL was registered in the @Before method.
        next.addProperty("liveRTMP", "rtmp://live.example/live/hl01");
        // The count of detail requests is captured first so the wait below can tell a new reload
        // from the initial load.
        long loads = server.requests.stream().filter(r -> r.startsWith("kcsyjn/live/getLiveRoomDetail")).count();
        advance(70_000);
        waitFor("the reload", () -> server.requests.stream().filter(r -> r.startsWith("kcsyjn/live/getLiveRoomDetail")).count() > loads);
        waitFor("the stream", () -> room.findViewById(R.id.c_layout_start_end).getVisibility() == View.GONE);
    }

    @Test
    public void subscribingAndUnsubscribing() {
        first(42);
        enter();
        click(room, R.id.tv_subscribe_live);
        waitFor("subscribed", () -> "成功订阅直播".equals(toast()));
        assertEquals("已订阅", text(room, R.id.tv_subscribe_live));
        assertEquals(1, server.list("liveSubscriptions").size());
        click(room, R.id.tv_subscribe_live);
        waitFor("unsubscribed", () -> "成功取消订阅".equals(toast()));
        assertEquals("订阅直播", text(room, R.id.tv_subscribe_live));
        assertEquals(0, server.list("liveSubscriptions").size());
    }

    @Test
    public void anEndedRoomPlaysItsReplay() {
        first(43);
        enter();
        assertEquals(room.getString(R.string.tv_live_end), text(room, R.id.tv_live_title));
        assertEquals("回看", text(room, R.id.tv_subscribe_live));
        click(room, R.id.tv_subscribe_live);
        waitFor("the replay", () -> room.findViewById(R.id.c_layout_start_end).getVisibility() == View.GONE);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/kcsyUrl") && r.contains("live/yg03.mp4")));
    }

    @Test
    public void chatTakesNoEmptyMessageAndOnlyWhileLive() {
        enter();
        // Text made only of spaces counts as empty, and the input stays enabled.
        type(room, R.id.et_msg, "   ");
        click(room, R.id.tv_send);
        assertEquals("消息不能为空！", toast());
        assertTrue(room.findViewById(R.id.et_msg).isEnabled());

        // Room 42 has not started and room 43 has ended; only the ended room also disables the
        // input.
        first(42);
        enter();
        click(room, R.id.tv_send);
        assertEquals("直播未开始不允许互动", toast());
        first(43);
        enter();
        click(room, R.id.tv_send);
        assertEquals("直播已结束不允许互动", toast());
        assertTrue(!room.findViewById(R.id.et_msg).isEnabled());
    }

    @Test
    public void aMessageSentInALiveRoomShowsOnTheRight() {
        enter();
        type(room, R.id.et_msg, "老师好");
        click(room, R.id.tv_send);
        View list = room.findViewById(R.id.rv_message);
        waitFor("the message", () -> withText(list, "老师好") != null);
        assertEquals(R.id.item_msg_r, withText(list, "老师好").getId());
        assertEquals("", text(room, R.id.et_msg));
    }

    @Test
    public void aMessageAnotherMemberSendsShowsOnTheLeft() {
        enter();
        // lisi, in the same room, says something and leaves
        RtmClient other = RtmClient.createInstance(room, "", null);
        other.login("1002-token", "1002", null);
        RtmChannel channel = other.createChannel("41", null);
        channel.join(null);
        RtmMessage message = other.createMessage();
        message.setText("大家好");
        channel.sendMessage(message, null);
        other.logout(null);
        View list = room.findViewById(R.id.rv_message);
        waitFor("the message", () -> withText(list, "大家好") != null);
        assertEquals(R.id.item_msg_l, withText(list, "大家好").getId());
    }

    @Test
    public void sendingBeforeTheRoomHasLoadedDoesNothing() {
        open();
        tap(home(), "护理技能直播课");
        // the room is taken down before it opens
        server.list("liveRooms").remove(0);
        room = Robolectric.buildActivity(PlayEXOActivity.class, started(PlayEXOActivity.class)).setup().get();
        waitFor("no room", () -> "没有找到该直播间".equals(toast()));
        click(room, R.id.tv_send);
        // The same toast after tapping send shows the send did nothing that would show a different
        // message.
        assertEquals("没有找到该直播间", toast());
    }

    @Test
    public void theTabsAndSubscribingBeforeTheRoomHasLoadedDoNothing() {
        open();
        tap(home(), "护理技能直播课");
        server.list("liveRooms").remove(0);
        room = Robolectric.buildActivity(PlayEXOActivity.class, started(PlayEXOActivity.class)).setup().get();
        waitFor("no room", () -> "没有找到该直播间".equals(toast()));
        ((TabLayout) room.findViewById(R.id.tab_title)).getTabAt(1).select();
        click(room, R.id.tv_subscribe_live);
        assertEquals("没有找到该直播间", toast());
    }

    @Test
    public void aRefusedSubscriptionIsAskedForAgain() {
        JsonObject room42 = first(42);
        enter();
        // Removing the room after entering makes the first subscribe request fail. Re-adding it
        // lets the second tap succeed, and the single stored subscription shows the failed attempt
        // stored none.
        server.list("liveRooms").remove(room42);
        click(room, R.id.tv_subscribe_live);
        waitFor("refused", () -> "没有找到该直播间".equals(toast()));
        server.list("liveRooms").add(room42);
        click(room, R.id.tv_subscribe_live);
        waitFor("subscribed", () -> "成功订阅直播".equals(toast()));
        assertEquals(1, server.list("liveSubscriptions").size());
    }

    @Test
    public void theDetailsTabShowsTheRoomPage() {
        enter();
        ((TabLayout) room.findViewById(R.id.tab_title)).getTabAt(1).select();
        // The short advance lets the tab switch load the page before its URL is read.
        advance(10);
        WebView page = room.findViewById(R.id.web_view);
        assertEquals("https://www.example.com/live/41.html", shadowOf(page).getLastLoadedUrl());
        waitFor("the tab event", () -> server.requests.stream().anyMatch(r -> r.startsWith("kcsyjn/point/pointEvent") && r.contains("new_live_xq")));
    }

    /** Shows the 扫码进群 tab once its picture is in and long-presses it. */
    void pressTheGroupCode() {
        enter();
        ((TabLayout) room.findViewById(R.id.tab_title)).getTabAt(2).select();
        ImageView code = room.findViewById(R.id.iv_ewm);
        waitFor("the group code", () -> code.getDrawable() != null);
        // The long press opens a dialog offering to save the code or to read it.
        code.performLongClick();
    }

    @Test
    public void theGroupCodeIsSavedOnceStorageIsAllowed() {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        pressTheGroupCode();
        dialogWith(R.id.tv_save).findViewById(R.id.tv_save).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(room).getLastRequestedPermission().requestedPermissions[0]);
        try {
            // The permission answer is passed straight to the activity using the request code it
            // asked with, as if the user had granted it.
            room.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        } catch (NullPointerException e) {
            // the image is written; Robolectric's MediaStore then can't decode it to add it to the gallery
        }
        // One .JPEG file in DCIM shows a single save wrote the image.
        assertEquals(1, dcim.listFiles().length);
        assertTrue(dcim.listFiles()[0].getName().endsWith(".JPEG"));
    }

    @Test
    public void pressingTheGroupCodeBeforeTheRoomHasLoadedStillOffersIt() {
        open();
        tap(home(), "护理技能直播课");
        server.list("liveRooms").remove(0);
        room = Robolectric.buildActivity(PlayEXOActivity.class, started(PlayEXOActivity.class)).setup().get();
        waitFor("no room", () -> "没有找到该直播间".equals(toast()));
        ((TabLayout) room.findViewById(R.id.tab_title)).getTabAt(2).select();
        room.findViewById(R.id.iv_ewm).performLongClick();
        assertTrue(dialogWith(R.id.tv_save) != null);
    }

    @Test
    public void theGroupCodeReadOpensTheGroupLink() {
        pressTheGroupCode();
        dialogWith(R.id.tv_qr_code).findViewById(R.id.tv_qr_code).performClick();
        Intent group = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        // The read option opens the first room's group_url in an ACTION_VIEW intent.
        assertEquals(server.list("liveRooms").get(0).getAsJsonObject().get("group_url").getAsString(), group.getDataString());
    }

    @Test
    public void leavingTellsTheCaller() {
        enter();
        click(room, R.id.iv_back);
        assertTrue(room.isFinishing());
        // Back finishes the room with result code 1122 for the screen that opened it.
        assertEquals(1122, shadowOf(room).getResultCode());
        assertNotEquals(null, room);
    }
}
