/*
 * Opens the intro screen from its home tab card and waits until iv_bg has a background and the
 * knowXxy version request has gone out. It then checks that the learn-more button toasts a failed
 * customer-service link and that the back button finishes the screen.
 */
package com.peltavio.xxy.main.home.learn_xxy;

import static org.junit.Assert.assertTrue;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.HomeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * "Know the app", opened from its card on the home tab.
 */
public class QuickKnowXxyActivityTest extends HomeTestBase {

    @Test
    public void theIntroShowsAndCustomerServiceSaysWhenItCantConnect() {
        open();
        tap(home(), "快速了解学习云");
        QuickKnowXxyActivity know = Robolectric.buildActivity(QuickKnowXxyActivity.class, started(QuickKnowXxyActivity.class)).setup().get();
        waitFor("the intro", () -> know.findViewById(R.id.iv_bg).getBackground() != null);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("version/knowXxy")));
        // the customer-service stand-in can't reach its service
        click(know, R.id.tv_btm_learn_more);
        // The toast is checked only by its prefix, so any detail after 链接客服失败 may vary.
        waitFor("the failure", () -> toast() != null && toast().startsWith("链接客服失败"));
        click(know, R.id.iv_back);
        assertTrue(know.isFinishing());
    }
}
