package com.peltavio.xxy.adv_tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AdActivityTest extends AppTestBase {

    private AdActivity launch() {
        // Requests are counted before the build, so launch waits for this screen's own advert
        // request even after an earlier launch in the same test.
        long before = server.requests.size();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        waitFor("the splash advert", () -> server.requests.size() > before);
        // settle runs the looper a little longer so the advert answer is applied before the test
        // acts.
        settle();
        return ad;
    }

    @Test
    public void countdownGoesToLoginWithoutStoredLogin() {
        AdActivity ad = launch();
        advance(1500);
        // After 1.5 s the skip label must show 2; the next 3 s end the countdown, and the login
        // screen follows because no login is stored.
        assertEquals("跳过广告 2", text(ad, R.id.skip_view));
        advance(3000);
        follow(ad, LoginActivity.class);
    }

    @Test
    public void skipGoesToMainWithStoredLogin() {
        seedLogin("zhangsan");
        AdActivity ad = launch();
        click(ad, R.id.skip_view);
        follow(ad, MainActivity.class);
        // The clock runs past the countdown's end to prove that skipping stopped it.
        advance(5000);
        assertNull("the countdown does not navigate again", shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void tappingTheAdvertOpensItsPageAndComingBackMovesOn() {
        AdActivity ad = launch();
        click(ad, R.id.iv_bg);
        ShadowActivity.IntentForResult page = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("https://www.example.com/contest.html", page.intent.getStringExtra("url"));
        // The page's intent is taken off the plain started-activity queue too, so the null check
        // below sees only starts made after the page opened.
        shadowOf(ad).getNextStartedActivity();
        advance(5000);
        assertNull("the countdown gives way to the page", shadowOf(ad).getNextStartedActivity());
        // Result code 1122 from the page makes the screen move on, here to login.
        shadowOf(ad).receiveResult(page.intent, 1122, null);
        follow(ad, LoginActivity.class);
    }

    @Test
    public void examAndLiveAdvertsNeedALogin() {
        JsonObject popup = server.list("popups").get(0).getAsJsonObject();
        popup.addProperty("popup_code", "KSBD");
        AdActivity loggedOut = launch();
        click(loggedOut, R.id.iv_bg);
        settle();
        advance(5000);
        // Without a stored login, tapping this advert opens nothing, even after the countdown time
        // has passed.
        assertNull("nothing opens", shadowOf(loggedOut).getNextStartedActivity());
        click(loggedOut, R.id.skip_view);
        // Skip still leaves the screen, starting login for a result.
        assertEquals("skip still moves on", LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());

        seedLogin("zhangsan");
        // With a stored login, the same advert opens the exam page under request code 1111, with a
        // url that carries 127.0.0.1.
        AdActivity exam = launch();
        click(exam, R.id.iv_bg);
        waitFor("the exam page", () -> shadowOf(exam).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(1111, page.requestCode);
        assertTrue(page.intent.getStringExtra("url").startsWith("https://exam.example/way?ip=127.0.0.1&"));

        // Switching the code makes the next launch's advert open PlayEXOActivity, with point_id
        // 41.
        popup.addProperty("popup_code", "ZRDJK");
        AdActivity live = launch();
        click(live, R.id.iv_bg);
        waitFor("the live room", () -> shadowOf(live).peekNextStartedActivityForResult() != null);
        Intent room = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(PlayEXOActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("41", room.getStringExtra("point_id"));
    }

    @Test
    public void buyAdvertReturnsToTheSplashFlow() {
        server.list("popups").get(0).getAsJsonObject().addProperty("popup_code", "KSBD");
        // With show_buy set to 1, the exam page opens with bottom_show_type 1.
        server.list("popups").get(0).getAsJsonObject().addProperty("show_buy", "1");
        AdActivity ad = launch();
        click(ad, R.id.iv_bg);
        ShadowActivity.IntentForResult page = shadowOf(ad).getNextStartedActivityForResult();
        assertEquals(1111, page.requestCode);
        assertEquals(1, page.intent.getIntExtra("bottom_show_type", 0));
        // Returning 1122 with a data intent continues the splash flow to login, since no login is
        // stored.
        shadowOf(ad).receiveResult(page.intent, 1122, new Intent());
        follow(ad, LoginActivity.class);
    }
}
