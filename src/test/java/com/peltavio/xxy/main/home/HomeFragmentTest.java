package com.peltavio.xxy.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.home.jxsc_video.JXSCVideoListActivity;
import com.peltavio.xxy.main.home.ksbd.YXZYActivity;
import com.peltavio.xxy.main.home.learn_xxy.QuickKnowXxyActivity;
import com.peltavio.xxy.main.learn.eightmodule.guid.ThesisGuidActivity;
import com.peltavio.xxy.main.learn.eightmodule.promotion.PromotionForeActivity;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.web.WebActivity;
import com.peltavio.xxy.web.ZXWebActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab as a logged-in user sees it: its feed and what each of its entries opens.
 */
@Config(qualifiers = "w411dp-h3000dp")
public class HomeFragmentTest extends AppTestBase {

    MainActivity main;

    /** Logs zhangsan in and opens the main screen on the home tab, once its feed is there. */
    MainActivity open() {
        seedLogin("zhangsan");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home feed", () -> shown(home(), "护理质量管理新规解读") != null);
        return main;
    }

    View home() {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** An exam of the home exam card (type 5), as the learn area stores it. */
    JsonObject exam(int id, int status, String name) {
        JsonObject exam = JsonParser.parseString("{\"ExamID\":" + id + ",\"PaperID\":" + (id + 100)
                + ",\"ExamName\":\"" + name + "\",\"BeginTime\":\"2026-12-20T01:30:00.000Z\",\"EndTime\":\"2026-12-20T03:30:00.000Z\",\"Status\":"
                + status + ",\"type\":\"5\",\"HospitalID\":1}").getAsJsonObject();
        server.list("exams").add(exam);
        return exam;
    }

    /** The view under root that shows this text, looking through every list on the way. */
    static TextView shown(View root, String text) {
        layOut(root);
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out at once, as the next frame would. */
    static void layOut(View v) {
        if (v instanceof RecyclerView && v.isLayoutRequested()) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
    }

    /** Taps what shows this text, as a finger would: the nearest view that takes clicks. */
    static void tap(View root, String text) {
        View v = shown(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the i-th slide of the banner. */
    void tapBanner(int i) {
        XBanner banner = find(home(), XBanner.class);
        ViewPager pager = find(banner, ViewPager.class);
        int n = main.getPresenter().mModel.getBanner().size();
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % n + i, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no slide " + i);
    }

    static <T extends View> T find(View root, Class<T> type) {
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
    Intent started(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(screen.getSimpleName() + " started", next);
        return next;
    }

    @Test
    public void theFeedShowsEachSectionAndRefreshes() {
        exam(801, 2, "三基理论考试");
        open();
        waitFor("the exam card", () -> shown(home(), "三基理论考试") != null);
        // the live card shows the first room only
        TextView live = shown(home(), "护理技能直播课");
        assertNotNull(live);
        assertTrue(((TextView) ((View) live.getParent()).findViewById(R.id.tv_live_content)).getText().toString().startsWith("开播:12月17日"));
        assertNull(shown(home(), "急救护理公开课"));
        assertNotNull(shown(home(), "快速了解学习云"));
        assertNotNull(shown(home(), "临床助手"));
        assertNotNull(shown(home(), "更多课程"));
        assertNotNull(shown(home(), "更多书籍"));
        assertNotNull(shown(home(), "医学前沿"));
        assertNotNull(shown(home(), "浏览：35"));
        assertEquals(4, main.getPresenter().mModel.getBanner().size());

        server.list("information").add(JsonParser.parseString(
                "{\"id\":103,\"type\":1,\"title\":\"夜班护理要点\",\"url\":\"\",\"photo\":\"\",\"lookNum\":0}"));
        SwipeRefreshLayout refresh = home().findViewById(R.id.switch_refresh);
        refresh.setRefreshing(true);
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertFalse(refresh.isRefreshing());
        waitFor("刷新成功", () -> "刷新成功".equals(toast()));
        waitFor("the new article", () -> shown(home(), "夜班护理要点") != null);
    }
}
