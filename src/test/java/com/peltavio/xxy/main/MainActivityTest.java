/*
 * Robolectric tests of the main screen for a seeded logged-in user. They cover tab switching, the
 * double-back exit, and the popup chain: the update offer first, then either the discount or the
 * hospital's own popup advert. They also cover the update download and install, and session
 * expiry. Each popup is found with dialogWith by a view id that belongs to that dialog, and
 * started screens are read from the activity's shadow. Tests seed the stored login before building
 * MainActivity.
 */
package com.peltavio.xxy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

public class MainActivityTest extends AppTestBase {

    private MainActivity open() {
        // zhangsan is stored as the logged-in user before the screen is created.
        seedLogin("zhangsan");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A text of the tab showing now. */
    private static String tabText(MainActivity main, int id) {
        // Reaches the current tab's fragment through the presenter's navigation helper. It returns
        // null while that fragment has no view yet.
        android.view.View tab = main.getPresenter().mNavHelper.getCurrentTab().getFragment().getView();
        return tab == null ? null : ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The update offer shows first; closing it goes on to the adverts. */
    private static void closeUpdateOffer() {
        waitFor("the update offer", () -> dialogWith(R.id.btn_update) != null);
        Dialog update = dialogWith(R.id.btn_update);
        // V1.1 is the version the fake server offers. Closing with the X lets the advert step
        // follow.
        assertEquals("V1.1", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        update.findViewById(R.id.iv_dialog_close).performClick();
    }

    @Test
    public void tabsOpenAndSwitchAndBackTwiceLeaves() {
        MainActivity main = open();
        assertTrue(main.getPresenter().homeFragment.isVisible());
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        // Tabs are switched through the bottom navigation, and the clock is advanced 10 ms before
        // the new tab is read.
        nav.setSelectedItemId(R.id.menu_learn);
        advance(10);
        assertEquals("考试.练习", tabText(main, R.id.tv_title));
        nav.setSelectedItemId(R.id.menu_my);
        // The profile tab's name is waited for rather than read at once.
        waitFor("my profile", () -> "张三".equals(tabText(main, R.id.tv_name)));
        nav.setSelectedItemId(R.id.menu_home1);
        advance(10);
        assertTrue(main.getPresenter().homeFragment.isVisible());
        assertTrue(!main.getPresenter().myFragment.isVisible());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns with a toast.
        assertEquals("再按一次退出程序", toast());
        // The second back calls System.exit. A temporary security manager turns that into a
        // SecurityException so the test JVM keeps running. Its empty checkPermission allows
        // everything else, including restoring the old manager in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("a second back within 3 s leaves the app");
        } catch (SecurityException expected) {
            // The message carries the exit status, so this shows the screen exits with status 1.
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void discountPopupAfterTheUpdateOfferAndItsPageReportsTheStay() {
        MainActivity main = open();
        closeUpdateOffer();
        waitFor("the discount popup", () -> dialogWith(R.id.tv_discount_1) != null);
        Dialog discount = dialogWith(R.id.tv_discount_1);
        // Rebuilds the price as shown, first part, a dot, then the second and third parts, to
        // compare with the extra handed to the page.
        String shown = ((TextView) discount.findViewById(R.id.tv_discount_1)).getText() + "."
                + ((TextView) discount.findViewById(R.id.tv_discount_2)).getText()
                + ((TextView) discount.findViewById(R.id.tv_discount_3)).getText();
        // Tapping the popup's background opens its page. peek leaves the intent queued for the
        // build below.
        discount.findViewById(R.id.iv_bg).performClick();
        Intent page = shadowOf(main).peekNextStartedActivity();
        assertEquals("KSBD_DISCOUNT", page.getStringExtra("cover_code"));
        assertEquals(page.getStringExtra("tv_show_discount"), shown);

        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("考试宝典限时折扣", text(web.get(), R.id.tv_title));
        // Pausing and stopping the page ends the stay, which is reported as a point event with
        // pointId tk1.
        web.pause().stop();
        waitFor("the page-stay event", () -> server.requests.stream()
                .anyMatch(r -> r.startsWith("kcsyjn/point/pointEvent") && r.contains("\"pointId\":\"tk1\"")));
    }

    @Test
    public void theUsersOfOtherHospitalsGetTheirHospitalsPopupAdvert() {
        // the discount runs for zhangsan's hospital; each other hospital has its popup advert, of each kind
        String[][] users = {{"zhaoliu", PlayEXOActivity.class.getName(), null},
                {"sunqi", WebActivity.class.getName(), "https://exam-portal.example/way?"},
                {"zhouba", GeneralTypeActivity.class.getName(), null},
                {"wujiu", WebActivity.class.getName(), "https://www.example.com/summary.html?userId=1014&hospitalId=5"},
                {"zhengshi", WebActivity.class.getName(), "https://www.example.com/courses.html"}};
        // Each user is seeded in turn and gets a new main screen, and all checks run against that
        // screen's own shadow.
        for (String[] user : users) {
            seedLogin(user[0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            closeUpdateOffer();
            // An advert dialog has the close icon but no discount text, which tells it apart from
            // the discount popup.
            waitFor("the popup advert", () -> dialogWith(R.id.iv_close) != null && dialogWith(R.id.tv_discount_1) == null);
            // a live advert opens the first room of the home tab
            waitFor("the live rooms", () -> main.getPresenter().mModel.getIndexLiveRoomBeanList().size() > 0);
            dialogWith(R.id.iv_close).findViewById(R.id.iv_bg).performClick();
            waitFor(user[0] + "'s page", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent page = shadowOf(main).getNextStartedActivity();
            // The user's name is the failure message, so a failing row names its hospital.
            assertEquals(user[0], user[1], page.getComponent().getClassName());
            // A null third entry means the url extra is not checked for that kind of page.
            assertTrue(user[0], user[2] == null || page.getStringExtra("url").startsWith(user[2]));
        }
    }

    @Test
    public void updateDownloadsAndInstallsThePackage() {
        // Storage write permission is granted before the screen opens, and the download flow is
        // then checked through to the installer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open();
        waitFor("the update offer", () -> dialogWith(R.id.btn_update) != null);
        dialogWith(R.id.btn_update).findViewById(R.id.btn_update).performClick();
        // Waits until the next started intent is an ACTION_VIEW one.
        waitFor("the installer", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        // The installer intent carries the APK MIME type and a file ending in the offered version,
        // 1.1.apk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("1.1.apk"));
        waitFor("the update statistics", () -> server.requests.stream().anyMatch(r -> r.startsWith("appstoreAuto/addAppstoreAuto")));
        // After choosing to update, no discount popup follows.
        assertNull("no adverts after choosing to update", dialogWith(R.id.tv_discount_1));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        // The stored user gets a session id the server does not accept.
        LoginBean stale = seedLogin("zhangsan");
        stale.setSid("expired");
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "userInfo", stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the expiry prompt", () -> "登录已失效，请重新登录".equals(dialogText()));
        // By the time the prompt is shown, the stored login has been removed.
        assertNull(SPUtils.getInstance().getData(main, "userInfo", LoginBean.class));
        tapOk();
        Intent login = shadowOf(main).getNextStartedActivity();
        // Other screens may have been started before it, so intents are skipped until the login
        // one.
        while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(main).getNextStartedActivity();
        }
        // The login screen starts in a new task that clears the old one, so back cannot return to
        // the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
