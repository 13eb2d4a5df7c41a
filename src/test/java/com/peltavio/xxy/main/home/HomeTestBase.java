package com.peltavio.xxy.main.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.stx.xhb.androidx.XBanner;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the home tab as a logged-in user sees it and reads and taps what it shows; a screen tall
 * enough to lay out the whole feed.
 */
@Config(qualifiers = "w411dp-h3000dp")
public abstract class HomeTestBase extends AppTestBase {

    protected MainActivity main;

    protected MainActivity open() {
        return open("zhangsan");
    }

    /** Logs the seeded user in and opens the main screen on the home tab, once its feed is there. */
    protected MainActivity open(String user) {
        seedLogin(user);
        // the news tab picked last is kept for the process; each test starts as a new process would
        com.peltavio.xxy.main.MainPresenter.ZXIndex = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home feed", () -> withText(home(), "护理质量管理新规解读") != null);
        return main;
    }

    protected View home() {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** An exam of zhangsan's (type 5), as the learn area stores it: one row per user. */
    protected JsonObject exam(int id, int status, String name) {
        JsonObject exam = JsonParser.parseString("{\"ExamID\":" + id + ",\"PaperID\":" + (id + 100)
                + ",\"ExamName\":\"" + name + "\",\"BeginTime\":\"2026-12-20T01:30:00.000Z\",\"EndTime\":\"2026-12-20T03:30:00.000Z\",\"Status\":"
                + status + ",\"type\":\"5\",\"UserID\":\"1001\",\"hospitalID\":1,\"code\":\"K" + id + "\"}").getAsJsonObject();
        server.list("exams").add(exam);
        return exam;
    }

    /** Lays a list out at once, as the next frame would. */
    protected static void layOut(View v) {
        if (v instanceof RecyclerView && v.isLayoutRequested()) {
            layout(v, v.getWidth(), v.getHeight());
        }
    }

    /** Taps what shows this text, as a finger would: the nearest view that takes clicks. */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the i-th slide of the banner. */
    protected void tapBanner(int i) {
        waitFor("banner " + i, () -> main.getPresenter().mModel.getBanner().size() > i);
        XBanner banner = find(home(), XBanner.class);
        ViewPager pager = find(banner, ViewPager.class);
        int n = main.getPresenter().mModel.getBanner().size();
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % n + i, false);
        layout(pager, pager.getWidth(), pager.getHeight());
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no slide " + i);
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        layOut(root);
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the home tab started last. */
    protected Intent started(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " started", next);
        return next;
    }

    /** A course package of the course area, unless it is seeded already. */
    protected void course(int id, String code, String title) {
        if (server.list("courses").toString().contains("\"id\":" + id + ",")) {
            return;
        }
        server.list("courses").add(JsonParser.parseString("{\"id\":" + id + ",\"kc_title\":\"" + title
                + "\",\"kc_image_url\":\"\",\"kc_price\":99.0,\"kc_sprice\":199.0,\"kc_label\":\"实用;护理\",\"kc_code\":\""
                + code + "\",\"kc_show\":1}"));
    }

    /** Shows the page of the icon pager that holds this icon, once the icons are there. */
    protected void pageTo(String icon) {
        int[] page = {-1};
        waitFor("the icon " + icon, () -> (page[0] = pageOf(icon)) >= 0);
        androidx.viewpager2.widget.ViewPager2 pager = find(home(), androidx.viewpager2.widget.ViewPager2.class);
        pager.setCurrentItem(page[0], false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        layOut(pager.getChildAt(0));
    }

    private int pageOf(String icon) {
        List<com.peltavio.xxy.main.home.bean.FreeBean> pages = main.getPresenter().mModel.getMedicalList();
        for (int p = 0; p < pages.size(); p++) {
            for (com.peltavio.xxy.main.home.bean.FreeBean.FreeItem item : pages.get(p).getItemList()) {
                if (icon.equals(item.getName())) {
                    return p;
                }
            }
        }
        return -1;
    }

    protected void tapIcon(String icon) {
        pageTo(icon);
        waitFor(icon, () -> withText(home(), icon) != null);
        tap(home(), icon);
    }

    /** Taps a course card, scrolling the cards to it. */
    protected void tapCard(String title) {
        scrollToCard(title);
        tap(home(), title);
    }

    /** Scrolls the course cards to the one with this title. */
    protected void scrollToCard(String title) {
        waitFor("the card " + title, () -> main.getPresenter().mModel.getkCSYJNBeanList().stream().anyMatch(c -> title.equals(c.getKc_title())));
        List<com.peltavio.xxy.main.home.bean.KCSYJNBean> list = main.getPresenter().mModel.getkCSYJNBeanList();
        for (int i = 0; i < list.size(); i++) {
            if (title.equals(list.get(i).getKc_title())) {
                for (RecyclerView cards : lists(home(), new ArrayList<>())) {
                    if (cards.getAdapter().getItemCount() == list.size()) {
                        cards.scrollToPosition(i);
                        layOut(cards);
                    }
                }
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    static List<RecyclerView> lists(View root, List<RecyclerView> out) {
        if (root instanceof RecyclerView && root.getId() == R.id.rv_horizontal) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The scanner the host started, opened as Android opens it. */
    protected com.peltavio.xxy.main.home.capture.CaptureActivity scanner(android.app.Activity host) {
        Intent request = shadowOf(host).getNextStartedActivity();
        while (request != null && !com.peltavio.xxy.main.home.capture.CaptureActivity.class.getName().equals(request.getComponent() == null ? null : request.getComponent().getClassName())) {
            request = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("the scanner started", request);
        return Robolectric.buildActivity(com.peltavio.xxy.main.home.capture.CaptureActivity.class, request).setup().get();
    }

    /** Hands the finished scanner's result back to the host, as Android does. */
    protected static void back(android.app.Activity host, com.peltavio.xxy.main.home.capture.CaptureActivity scanner) {
        assertTrue(scanner.isFinishing());
        shadowOf(host).receiveResult(new Intent(host, com.peltavio.xxy.main.home.capture.CaptureActivity.class),
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
