/*
 * Exercises the general-course screen opened from the course list. It covers the catalogue
 * fragment with its subject tabs and chapter lists, and video lessons prepared through
 * ShadowMediaPlayer. It also covers a locked lesson, PDF notes downloaded into the reader, and
 * buying the subject the dialog opens on. The remaining tests check the hotline's permission
 * request, recreation by the system, and the expired-session prompt. Two tests swap the media info
 * provider to record each prepared source, so a lesson counts as playing once its URL appears
 * there. The catalogue is reached by moving the pager to page 1 and taking the view of the
 * GeneralTypeFragment2 among the fragments.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.general_type.fragment.GeneralTypeFragment2;
import com.peltavio.xxy.web.PdfReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The general course: subjects, chapters (videos or PDF notes), a locked lesson, buy the picked subject. */
public class GeneralTypeActivityTest extends CourseTestBase {

    /**
     * Each call taps buy again and returns the dialog that tap shows, so a dialog closed earlier
     * is never reused.
     */
    private static Dialog buyDialog(GeneralTypeActivity course) {
        click(course, R.id.tv_buy);
        return dialogWith(R.id.tv_dialog_buy);
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void catalogueLocksLessonsUntilTheShownSubjectIsBought() {
        List<DataSource> played = new ArrayList<>();
        // Records each source the player prepares. add on an ArrayList always returns true, so
        // every video still gets 60 s of media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> played.add(source) ? new ShadowMediaPlayer.MediaInfo(60_000, 0) : null);
        GeneralTypeActivity course = open(courseList(), "护理通识课程", GeneralTypeActivity.class);
        assertEquals("￥59.0", text(course, R.id.tv_price));
        assertEquals("142人购买", text(course, R.id.tv_look_count));
        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(1);
        View catalogue = null;
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralTypeFragment2) {
                catalogue = f.getView();
            }
        }
        TabLayout subjects = catalogue.findViewById(R.id.tab_layout);
        ExpandableListView chapters = catalogue.findViewById(R.id.expand_list_home);
        // The course provides two subjects, and its first subject has one chapter group.
        waitFor("the chapters", () -> subjects.getTabCount() == 2 && chapters.getExpandableListAdapter().getGroupCount() == 1);
        chapters.expandGroup(0);
        // Expanding the chapter starts its first lesson on its own, which shows as that lesson's
        // URL reaching the player.
        waitFor("the first lesson playing", () -> played.contains(DataSource.toDataSource("https://videos.example/kcsyjn/t611.mp4")));
        // With group 0 expanded, flat position 2 is its second lesson. That lesson is locked until
        // the course is bought, so the tap shows the prompt at once.
        chapters.performItemClick(new View(course), 2, 0); // 1.2 生命体征测量
        assertEquals("购买课程后方可开通！", dialogText());
        tapOk();

        // a subject picked in a closed dialog is not the one bought: the dialog opens on the first
        Dialog buy = buyDialog(course);
        // Picking the second subject and then closing the dialog must not carry over. The reopened
        // dialog buys the first subject, as the name on the payment screen shows.
        clickText(buy.getWindow().getDecorView(), "护理通识-进阶篇");
        buy.findViewById(R.id.iv_close).performClick();
        buyDialog(course).findViewById(R.id.tv_dialog_buy).performClick();
        AliPayActivity pay = follow(course, AliPayActivity.class);
        assertEquals("护理通识-基础篇", text(pay, R.id.tv_name));
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        // Marks the order paid on the server, then hands the payment screen's result back to the
        // course, which reloads its subjects.
        markPaid(lastOrder().get("OutTradeNo").getAsString());
        deliverResult(course, pay);

        // Two subject requests in all: the first load and the reload after payment.
        waitFor("the subjects again", () -> server.requests.stream().filter(r -> r.startsWith("kcsyjn/getKcsyjnBySubject")).count() == 2);
        settle();
        // Buying again now reports the course as bought, and the reload must not have duplicated
        // the two subject tabs.
        buyDialog(course).findViewById(R.id.tv_dialog_buy).performClick();
        assertEquals("此课程已经购买", dialogText());
        assertEquals("the subject tabs are not added again", 2, subjects.getTabCount());
    }

    @Test
    public void lectureNotesDownloadIntoThePdfReader() {
        // Storage permission is granted so the notes can be written to a file before the reader
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GeneralTypeActivity course = open(courseList(), "护理文书讲义", GeneralTypeActivity.class);
        // For this notes course the player view stays GONE.
        assertEquals(View.GONE, course.findViewById(R.id.sfv_yun).getVisibility());
        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(1);
        ExpandableListView chapters = null;
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralTypeFragment2) {
                chapters = f.getView().findViewById(R.id.expand_list_home);
            }
        }
        ExpandableListView list = chapters;
        waitFor("the chapters", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child.
        list.performItemClick(new View(course), 1, 0); // 1.1 护理记录书写规范
        waitFor("the reader", () -> shadowOf(course).peekNextStartedActivity() != null);
        Intent reader = shadowOf(course).getNextStartedActivity();
        assertEquals(PdfReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("护理记录书写规范", reader.getStringExtra("title"));
        // The reader receives a local path, and the file must already exist there when the reader
        // starts.
        assertTrue(new File(reader.getStringExtra("url")).exists());
    }

    @Test
    public void hotlineDialsOnceTheAskedPermissionIsGranted() {
        GeneralTypeActivity course = open(courseList(), "护理通识课程", GeneralTypeActivity.class);
        settle();
        // Without the permission, the tap only requests CALL_PHONE. Granting it and replaying the
        // answer through onRequestPermissionsResult makes the screen dial.
        click(course, R.id.tv_phone);
        ShadowActivity.PermissionsRequest asked = shadowOf(course).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        course.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(course).getNextStartedActivity();
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void theCourseScreenIsRestoredAfterTheSystemRecreatesIt() {
        GeneralTypeActivity course = open(courseList(), "护理通识课程", GeneralTypeActivity.class);
        // A second controller is built from the opened screen's intent so the test can drive its
        // lifecycle, and recreate tears it down and rebuilds it.
        ActivityController<GeneralTypeActivity> screen = Robolectric.buildActivity(GeneralTypeActivity.class, course.getIntent()).setup();
        settle();
        screen.recreate();
        // The rebuilt activity must show the course price again.
        waitFor("the course again", () -> "￥59.0".equals(text(screen.get(), R.id.tv_price)));
    }

    @Test
    public void discussionsOfAnExpiredSessionGoToLogin() {
        GeneralTypeActivity course = open(courseList(), "护理通识课程", GeneralTypeActivity.class);
        // The session expires only after the course has loaded, so the discussion page at index 2
        // is the first to meet it.
        settle();
        expireSessions();
        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(2);
        waitFor("the prompt", () -> dialogText() != null);
        assertEquals(course.getString(R.string.login_403), dialogText());
        tapOk();
        follow(course, LoginActivity.class);
    }

    @Test
    public void tappingTheLessonPlayingInTheSecondSubjectSaysItIsPlaying() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> played.add(source) ? new ShadowMediaPlayer.MediaInfo(60_000, 0) : null);
        GeneralTypeActivity course = open(courseList(), "护理通识课程", GeneralTypeActivity.class);
        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(1);
        View catalogue = null;
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralTypeFragment2) {
                catalogue = f.getView();
            }
        }
        TabLayout subjects = catalogue.findViewById(R.id.tab_layout);
        ExpandableListView chapters = catalogue.findViewById(R.id.expand_list_home);
        waitFor("the subjects", () -> subjects.getTabCount() == 2);
        // Switching to the second subject starts that subject's first lesson, which shows as its
        // URL reaching the player.
        subjects.getTabAt(1).select();
        waitFor("its first lesson playing", () -> played.contains(DataSource.toDataSource("https://videos.example/kcsyjn/t621.mp4")));
        chapters.performItemClick(new View(course), 1, 0); // 2.1 危重症观察, the one playing
        // Tapping the lesson that is already playing gives this prompt.
        assertEquals("当前视频正在播放中", dialogText());
    }
}
