/*
 * Drives three screens reached from the "my" tab against the shared test server: daily sign-in,
 * exam reminder subscriptions and the invitation centre. Each test logs in the seeded user (id
 * "1001" in the stored rows), opens the tab, taps an entry and follows the activity it starts. The
 * tests then check both what the screen shows and what the server's lists hold afterwards. Server
 * lists are seeded or changed before the screen loads them, because the screens read them over
 * requests.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.share.AgentActivity;
import com.peltavio.xxy.main.my.share.AgentMessageActivity;
import com.peltavio.xxy.main.my.sign.SignActivity;
import com.peltavio.xxy.main.my.sub_exam.SubscribeExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Daily sign-in and its points, exam reminders, the invitation centre. */
public class SignRemindInviteTest extends AppTestBase {

    private MainActivity main;

    /**
     * Opens the tab, taps the entry and builds the activity it started, returning the controller
     * rather than the activity so a test can recreate it. getNextStartedActivity consumes the
     * intent, so each entry tap can be followed only once.
     */
    private <T extends android.app.Activity> ActivityController<T> openFromTab(int entry, Class<T> screen) {
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        MyTabTest.tap(main, entry);
        // the stand-in answers only once the first frame has laid the screen out, as on a phone
        synchronized (server) {
            // Building and setting up the screen and the 20-unit advance both run while the
            // server's monitor is held, and the lock is released only as the controller is
            // returned.
            ActivityController<T> c = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
            advance(20);
            return c;
        }
    }

    /**
     * Stores a sign-in row for user "1001" dated daysAgo days before now. The product is taken in
     * long so it cannot overflow; daysAgo 2 gives 172,800,000 ms earlier, formatted as a date in
     * the default time zone.
     */
    private void signedOn(int daysAgo, int points) {
        JsonObject day = new JsonObject();
        day.addProperty("userID", "1001");
        day.addProperty("signDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        day.addProperty("integral", points);
        server.list("signDays").add(day);
    }

    @Test
    public void openingSignInSignsTodayContinuingTheStreakForItsPoints() {
        // Two earlier days worth 1 and 2 points make today the third day of a streak, which the
        // assertions below expect to pay +3 and bring the header total to 6 (1 + 2 + 3).
        signedOn(2, 1);
        signedOn(1, 2);
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        // Both the not-yet-signed label and the loaded state are awaited so the tap reaches a tab
        // that already knows today's state.
        waitFor("the sign-in state", () -> "今日未签到".equals(MyTabTest.tabText(main, R.id.tv_qd)) && MyTabTest.signInLoaded(main));
        MyTabTest.tap(main, R.id.iv_change_old);
        SignActivity sign = follow(main, SignActivity.class);
        waitFor("the points dialog", () -> dialogWith(R.id.tv_appeal_title) != null);
        assertTrue(((TextView) dialogWith(R.id.tv_appeal_title).findViewById(R.id.tv_appeal_title)).getText().toString().contains("+3"));
        waitFor("the header", () -> "6".equals(text(sign, R.id.tv_sign_num)));
        assertEquals("已连续签到 3 天", text(sign, R.id.tv_sign_day));
        assertEquals(sign.getString(R.string.tv_sign_selected), text(sign, R.id.tv_sign_click));
        waitFor("the week", () -> Screens.list(sign.getWindow().getDecorView(), R.id.rv_home).getAdapter().getItemCount() >= 7);
        assertTrue(Screens.rows(sign.getWindow().getDecorView(), R.id.rv_home).toString().contains("今天"));

        // Tapping again after the automatic sign-in must only report that today is signed, and the
        // list must still hold exactly the two seeded days plus today's, so no duplicate row is
        // written.
        click(sign, R.id.tv_sign_click);
        waitFor("signed already", () -> "今日已签到".equals(toast()));
        assertEquals(3, server.list("signDays").size());
        sign.finish();
        // The main activity is not driven through a lifecycle here, so each fragment's onStart is
        // called directly to make the tab reload its sign state.
        main.getSupportFragmentManager().getFragments().forEach(f -> f.onStart());
        waitFor("today signed on the tab", () -> "今日已签到".equals(MyTabTest.tabText(main, R.id.tv_qd)));
    }

    /** zhangsan's stored reminders. */
    private long reminders() {
        // Filters by userID because the seeded reminders of other users share the same list. The
        // result is a long, so the asserts against 0 and 2 compare longs.
        return java.util.stream.StreamSupport.stream(server.list("examReminds").spliterator(), false)
                .filter(e -> "1001".equals(e.getAsJsonObject().get("userID").getAsString())).count();
    }

    @Test
    public void subscribeOneUnsubscribeItSubscribeAllAndSeeASubscribedExam() {
        SubscribeExamActivity sub = openFromTab(R.id.tv_subscribe_exam, SubscribeExamActivity.class).get();
        assertEquals("我的订阅", text(sub, R.id.tv_title));
        waitFor("the exams", () -> Screens.rows(Screens.page(sub, R.id.vp_home), R.id.rv_home).size() == 2);
        // Rows are compared as the row's texts joined with "|", trailing separator included.
        assertEquals("三基理论考试|+ 订阅此提醒|", Screens.rows(Screens.page(sub, R.id.vp_home), R.id.rv_home).get(0));
        // lisi and zhaoliu are seeded with reminders
        waitFor("the subscriber count", () -> "2人已订阅".equals(text(sub, R.id.tv_subscribe_num)));
        // The first tap on the row subscribes and the second unsubscribes it; the reminder count
        // of 0 shows the toggle removed the stored row.
        Screens.row(Screens.page(sub, R.id.vp_home), R.id.rv_home, 0).performClick();
        waitFor("subscribed", () -> "订阅成功".equals(toast()));
        waitFor("the row subscribed", () -> Screens.rows(Screens.page(sub, R.id.vp_home), R.id.rv_home).get(0).endsWith("已订阅|"));
        Screens.row(Screens.page(sub, R.id.vp_home), R.id.rv_home, 0).performClick();
        waitFor("unsubscribed", () -> "取消订阅成功".equals(toast()));
        assertEquals(0, reminders());

        assertEquals("一键订阅", text(sub, R.id.tv_subscribe_all));
        click(sub, R.id.tv_subscribe_all);
        waitFor("all subscribed", () -> "一键订阅成功".equals(toast()));
        // Subscribe-all stores one reminder per listed exam, two here, and a second tap only
        // answers with a toast and leaves the label unchanged.
        assertEquals(2, reminders());
        waitFor("the label", () -> "已经全部订阅".equals(text(sub, R.id.tv_subscribe_all)));
        click(sub, R.id.tv_subscribe_all);
        assertEquals("已经订阅全部考试", toast());

        ((TabLayout) sub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        waitFor("the subscribed exams", () -> Screens.rows(Screens.page(sub, R.id.vp_home), R.id.rv_home).size() == 2);
        assertEquals("三基理论考试|去查看|", Screens.rows(Screens.page(sub, R.id.vp_home), R.id.rv_home).get(0));
        Screens.row(Screens.page(sub, R.id.vp_home), R.id.rv_home, 0).performClick();
        settle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invitationCentreShowsTheCodeSavesItListsAndUnbindsAnInvitee() {
        // The storage permission is granted before the screen opens, so saving the code image
        // doesn't stop at a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        waitFor("the invitation entry", () -> MyTabTest.tab(main).findViewById(R.id.tv_my_share).getVisibility() == View.VISIBLE);
        MyTabTest.tap(main, R.id.tv_my_share);
        AgentActivity agent = follow(main, AgentActivity.class);
        waitFor("the count", () -> text(agent, R.id.tv_show_name_num).contains("1"));
        assertEquals("您已经邀请了 1 位好友", text(agent, R.id.tv_show_name_num));
        waitFor("the QR code", () -> ((android.widget.ImageView) agent.findViewById(R.id.iv_code_bg)).getDrawable() != null);
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // the phone's photo folder
        try {
            click(agent, R.id.tv_invite);
        } catch (NullPointerException gallery) {
            // the picture is written; Robolectric's ImageDecoder can't read it back when it is added to the gallery
        }
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        // Exactly one non-empty .JPEG file must exist, so a single tap writes one image.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".JPEG") && saved[0].length() > 0);

        click(agent, R.id.tv_show_name);
        AgentMessageActivity invited = follow(agent, AgentMessageActivity.class);
        View root = invited.getWindow().getDecorView();
        waitFor("the invitee", () -> Screens.rows(root, R.id.rv_message).size() == 1);
        List<String> rows = Screens.rows(root, R.id.rv_message);
        assertTrue(rows.toString(), rows.get(0).startsWith("lisi|测试人民医院"));
        // Unbinding asks for confirmation first; only after the OK tap does the server's
        // invitation list become empty and the empty-state layout appear.
        Screens.row(root, R.id.rv_message, 0).findViewById(R.id.tv_unbind).performClick();
        assertEquals("您确定要和lisi解除绑定吗？", dialogText());
        tapOk();
        waitFor("unbound", () -> "解绑成功".equals(toast()));
        assertEquals(0, server.list("invitations").size());
        waitFor("the empty list", () -> invited.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSubscriptionsScreenIsRecreatedWithItsPages() {
        ActivityController<SubscribeExamActivity> c = openFromTab(R.id.tv_subscribe_exam, SubscribeExamActivity.class);
        // The lambdas call c.get() each time, so after recreate they look at the new activity
        // instance and its fresh pages rather than the destroyed one.
        waitFor("the exams", () -> Screens.rows(Screens.page(c.get(), R.id.vp_home), R.id.rv_home).size() == 2);
        c.recreate();
        waitFor("the exams again", () -> Screens.rows(Screens.page(c.get(), R.id.vp_home), R.id.rv_home).size() == 2);
    }
}
