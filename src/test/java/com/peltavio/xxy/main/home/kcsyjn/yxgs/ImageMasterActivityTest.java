/*
 * Tests the 影像高手 course screen, whose catalogue page holds a subject TabLayout over an
 * ExpandableListView of chapters. openCatalogue opens the screen, pages to item 1 and picks the
 * catalogue fragment with a visible tab layout. It waits for two subjects with one chapter group,
 * then expands that group. Three of the four tests start there and share the subjects and chapters
 * fields it sets. The tests cover skipping the advert, watch records and the purchase lock. They
 * also cover buying through KsbdPayActivity with a reload that keeps two tabs, and recreation of
 * the screen.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.ImageMasterFragment;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 影像高手: advert with skip, subjects, videos, watch records, buy (through KsbdPayActivity). */
public class ImageMasterActivityTest extends CourseTestBase {

    /**
     * The three fields are filled by openCatalogue and read by the tests that call it. In the
     * recreate test only course is set.
     */
    private ImageMasterActivity course;
    private TabLayout subjects;
    private ExpandableListView chapters;

    private void openCatalogue() {
        course = open(courseList(), "影像高手", ImageMasterActivity.class);
        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(1);
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped by the null check. Among ImageMasterFragment
            // instances, only one whose tab_layout is visible is taken, and the last such one if
            // there are several.
            View tabs = f.getView() == null ? null : f.getView().findViewById(R.id.tab_layout);
            if (f instanceof ImageMasterFragment && tabs.getVisibility() == View.VISIBLE) {
                subjects = (TabLayout) tabs;
                chapters = f.getView().findViewById(R.id.expand_list_home);
            }
        }
        // Both counts are checked, so the wait ends only once the subjects and the first subject's
        // single chapter group have loaded. Expanding group 0 then makes the videos reachable by
        // flat position.
        waitFor("the chapters", () -> subjects.getTabCount() == 2 && chapters.getExpandableListAdapter() != null
                && chapters.getExpandableListAdapter().getGroupCount() == 1);
        chapters.expandGroup(0);
    }

    @Test
    public void skipsTheAdvertPlaysRecordsAndLocksVideos() {
        openCatalogue();
        assertTrue(text(course, R.id.tv_skip).startsWith("跳过广告("));
        click(course, R.id.tv_skip);
        // the advert gives way to the first video once it has come (it may still be on its way)
        waitFor("the video after the advert", () -> course.findViewById(R.id.c_layout_adv).getVisibility() == View.GONE);

        // a video of another subject: the record tells of the video that was playing (颅脑CT基础)
        subjects.getTabAt(1).select();
        waitFor("the other chapters", () -> "骨科影像".equals(((com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanTwo)
                chapters.getExpandableListAdapter().getGroup(0)).getChapterName()));
        chapters.expandGroup(0);
        // With group 0 expanded, flat position 0 is the chapter row and position 1 is its first
        // video. The record sent carries the typeId of the video that was playing before.
        chapters.performItemClick(new View(course), 1, 0);
        waitFor("the watch record", () -> server.list("watchRecords").size() == 1);
        assertEquals("8011", server.list("watchRecords").get(0).getAsJsonObject().get("typeId").getAsString());

        subjects.getTabAt(0).select();
        waitFor("the first chapters", () -> "颅脑影像".equals(((com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanTwo)
                chapters.getExpandableListAdapter().getGroup(0)).getChapterName()));
        chapters.expandGroup(0);
        // Position 2 is a locked video, so a dialog with tv_buy appears. Its buy button leads to
        // AliPayActivity for the 神经外科 subject.
        chapters.performItemClick(new View(course), 2, 0); // 脑出血影像
        waitFor("the lock", () -> dialogWith(R.id.tv_buy) != null);
        dialogWith(R.id.tv_buy).findViewById(R.id.tv_buy).performClick();
        AliPayActivity pay = follow(course, AliPayActivity.class);
        assertEquals("神经外科", text(pay, R.id.tv_name));
    }

    @Test
    public void theCourseScreenIsRestoredAfterTheSystemRecreatesIt() {
        course = open(courseList(), "影像高手", ImageMasterActivity.class);
        ActivityController<ImageMasterActivity> screen = Robolectric.buildActivity(ImageMasterActivity.class, course.getIntent()).setup();
        ((ViewPager) screen.get().findViewById(R.id.vp_home)).setCurrentItem(2); // the discussions too
        settle();
        // settle before recreate lets the loads of the shown pages finish, so the restore runs on
        // a loaded screen.
        screen.recreate();
        waitFor("the course again", () -> text(screen.get(), R.id.tv_skip).startsWith("跳过广告("));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void buysASubjectAndReloadsWithoutDoublingTheTabs() {
        openCatalogue();
        click(course, R.id.tv_buy);
        dialogWith(R.id.tv_dialog_buy).findViewById(R.id.tv_dialog_buy).performClick();
        KsbdPayActivity pay = follow(course, KsbdPayActivity.class);
        assertEquals("影像高手", text(pay, R.id.tv_pay_title));
        assertEquals("神经外科", text(pay, R.id.tv_pay_km));
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        markPaid(lastOrder().get("OutTradeNo").getAsString());
        // The request count is taken before deliverResult so that the reload is looked for only
        // among requests made afterwards. The asked count below does the same for the video
        // request.
        int loads = server.requests.size();
        deliverResult(course, pay);
        waitFor("the reload", () -> server.requests.subList(loads, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("supervision/getBookChapter")));
        settle();
        // After the reload the tab count is still 2, so the subjects were replaced rather than
        // appended again.
        assertEquals(2, subjects.getTabCount());
        chapters.expandGroup(0);
        int asked = server.requests.size();
        chapters.performItemClick(new View(course), 2, 0); // 脑出血影像, bought now
        // the watch record of the video before goes out at the same time, in either order
        waitFor("the video", () -> server.requests.subList(asked, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("supervision/getVideoById {\"id\":8012")));
    }

    @Test
    public void tappingThePlayingVideoSendsNoWatchRecord() {
        openCatalogue();
        click(course, R.id.tv_skip);
        waitFor("the video after the advert", () -> course.findViewById(R.id.c_layout_adv).getVisibility() == View.GONE);
        // Tapping the video already playing must send no record. settle lets any pending request
        // go out before the count is checked.
        chapters.performItemClick(new View(course), 1, 0); // 颅脑CT基础, the one playing
        settle();
        assertEquals(0, server.list("watchRecords").size());
    }
}
