package com.peltavio.xxy.main.home.kcsyjn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Course screens reached as the app reaches them: the full course list (KCSYJNActivity), a tap on a
 * course, the screen its kc_code opens.
 */
@Config(qualifiers = "w360dp-h800dp") // a phone's height: the course pages fit their lists below the player
public abstract class CourseTestBase extends AppTestBase {

    /**
     * Alipay answering paid. Billing is not linked, so only tests install this (with
     * {@code @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")}).
     */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
            return result;
        }
    }

    @Before
    public void describeMedia() {
        // every video: 60 s long, prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    protected KCSYJNActivity courseList() {
        seedLogin("zhangsan");
        KCSYJNActivity list = Robolectric.buildActivity(KCSYJNActivity.class).setup().get();
        waitFor("the courses", () -> list.rv_home.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the course of this title in the list; returns the screen it starts. */
    protected static <T extends Activity> T open(KCSYJNActivity list, String title, Class<T> screen) {
        RecyclerView rv = list.rv_home;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            layout(rv, 1080, 20000);
            for (int c = 0; c < rv.getChildCount(); c++) {
                View row = rv.getChildAt(c);
                if (title.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                    row.performClick();
                    waitFor(screen.getSimpleName(), () -> {
                        Intent next = shadowOf(list).peekNextStartedActivity();
                        return next != null && screen.getName().equals(next.getComponent().getClassName());
                    });
                    return follow(list, screen);
                }
            }
        }
        throw new AssertionError("no course " + title);
    }

    /** Taps the visible text under a view (a list cell, a dialog row). */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result the started screen finished with back to its caller, as Android does. */
    protected static void deliverResult(Activity caller, Activity started) {
        int code = shadowOf(started).getResultCode();
        shadowOf(caller).receiveResult(started.getIntent(), code, shadowOf(started).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
