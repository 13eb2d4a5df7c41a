/*
 * Tests the four professional-promotion screens: hospital courseware, hospital videos, platform
 * courseware and platform videos. Each screen is opened by open() with a point_id and sourceType
 * "kslx". The platform screens nest ExpandableListViews. The child view of a class group is itself
 * an ExpandableListView of courses, whose children are files or videos. tap() clicks either level
 * by packed position. started() waits for the next started intent and takes it, so the tests can
 * check extras without launching the target.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.web.PdfReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The learn tab's professional promotion: hospital and platform courseware and videos. */
public class ProfessionalPromotionTest extends StudyTestBase {

    @Before
    public void login() {
        seedLogin("zhangsan");
        // Grants the storage permission before any screen is built, so permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Started as the learn tab's 专业提升 section starts it. */
    private static <T extends Activity> T open(Class<T> screen, String pointId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("point_id", pointId);
        intent.putExtra("sourceType", "kslx");
        return start(screen, intent);
    }

    private static Intent started(Activity from) {
        // Returns the intent the screen started and removes it from the shadow's queue.
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static void tap(ExpandableListView list, long packed) {
        // performItemClick expects a flat list position, so the packed group or child position is
        // converted first. This is how a tap on a group expands it and a tap on a child clicks it.
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
    }

    @Test
    public void hospitalCoursewareDownloadsAndOpensAFileOrShowsNone() {
        HospitalCourseWareActivity page = open(HospitalCourseWareActivity.class, "116");
        // A file row joins its number, title and size, e.g. "1.本院护理质量培训 2.00MB".
        waitFor("the files", () -> texts(list(page, R.id.rv_home)).contains("1.本院护理质量培训 2.00MB"));
        row(list(page, R.id.rv_home), "本院护理质量培训").findViewById(R.id.c_layout_title).performClick();
        Intent read = started(page);
        assertEquals(PdfReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3001", read.getStringExtra("course_id"));

        // Removing the last entry of the server's courseware list leaves point 116 with no files,
        // so a freshly built screen shows the empty layout.
        server.list("coursewares").remove(server.list("coursewares").size() - 1);
        HospitalCourseWareActivity empty = open(HospitalCourseWareActivity.class, "116");
        waitFor("the empty state", () -> empty.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hospitalVideosPlayAloneWithTheirExplanation() {
        // Registers the video URL with ShadowMediaPlayer: 60 000 ms long, with no preparation
        // delay. This lets the player prepare that source under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/6001.mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        HospitalVideoActivity page = open(HospitalVideoActivity.class, "115");
        waitFor("the videos", () -> texts(list(page, R.id.rv_home)).contains("本院静脉治疗规范"));
        row(list(page, R.id.rv_home), "本院静脉治疗规范").performClick();
        Intent play = started(page);
        // play_type 0 is the single-video mode. Its explanation text is shown and the catalogue
        // list stays hidden.
        assertEquals(0, play.getIntExtra("play_type", -1));
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        assertEquals("本院静脉治疗规范", text(player, R.id.tv_title));
        assertEquals("略", text(player, R.id.tv_point_content));
        assertEquals(View.GONE, player.findViewById(R.id.expand_lv).getVisibility());
        // The player asks the server for the video address, sending the file path in the seeVideo
        // request.
        waitFor("the address", () -> server.requests.stream().anyMatch(r -> r.startsWith("courseware/seeVideo") && r.contains("tibosi/1/本院静脉治疗规范.mp4")));
    }

    @Test
    public void platformCoursewareOpensClassesCoursesAndFiles() {
        PlatformCourseWareActivity page = open(PlatformCourseWareActivity.class, "114");
        ExpandableListView classes = page.findViewById(R.id.expand_lv);
        // The platform has three classes. The third has no courseware, so tapping it only toasts.
        waitFor("the classes", () -> classes.getExpandableListAdapter().getGroupCount() == 3);
        tap(classes, ExpandableListView.getPackedPositionForGroup(2));
        waitFor("the empty class", () -> "暂无课件！".equals(toast()));
        tap(classes, ExpandableListView.getPackedPositionForGroup(0));
        waitFor("the courses", () -> classes.isGroupExpanded(0));

        // The child view of group 0 is an ExpandableListView of that class's courses. It is
        // fetched from the adapter so its own groups can be tapped.
        ExpandableListView courses = (ExpandableListView) classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes);
        assertEquals(8, courses.getExpandableListAdapter().getGroupCount());
        tap(courses, ExpandableListView.getPackedPositionForGroup(1));
        waitFor("the files", () -> courses.isGroupExpanded(1));
        View file = courses.getExpandableListAdapter().getChildView(1, 0, false, null, courses);
        // A file row shows section number, title and size. The row texts are the failure message.
        assertTrue(texts(file), texts(file).contains("1.2.1 内科护理学 第1讲 1.20MB"));
        file.findViewById(R.id.c_layout_title).performClick();
        Intent read = started(page);
        assertEquals(PdfReadActivity.class.getName(), read.getComponent().getClassName());
        // point_type_detail joins the path of sections down to the courseware reading.
        assertEquals("kslx:zyts:ptjxkj:kjll", read.getStringExtra("point_type_detail"));
    }

    @Test
    public void platformVideosOpenClassesCoursesAndPlayInTheCatalogue() {
        PlatformVideoActivity page = open(PlatformVideoActivity.class, "113");
        ExpandableListView classes = page.findViewById(R.id.rv_home);
        waitFor("the classes", () -> classes.getExpandableListAdapter().getGroupCount() == 2);
        tap(classes, ExpandableListView.getPackedPositionForGroup(1));
        waitFor("the surgery courses", () -> classes.isGroupExpanded(1));
        ExpandableListView surgery = (ExpandableListView) classes.getExpandableListAdapter().getChildView(1, 0, true, null, classes);
        tap(surgery, ExpandableListView.getPackedPositionForGroup(0));
        // The surgery class's first course is not opened for the hospital, so a toast says so and
        // nothing plays.
        waitFor("nothing opened", () -> "该视频内容医院尚未开通，请联系本院管理员开通！".equals(toast()));

        tap(classes, ExpandableListView.getPackedPositionForGroup(0));
        waitFor("the courses", () -> classes.isGroupExpanded(0));
        ExpandableListView courses = (ExpandableListView) classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes);
        tap(courses, ExpandableListView.getPackedPositionForGroup(2));
        waitFor("the videos", () -> courses.isGroupExpanded(2));
        // Child 1 of course group 2 becomes position 2 and position2 1 in the intent. play_type 1
        // selects catalogue playback.
        tap(courses, ExpandableListView.getPackedPositionForChild(2, 1));
        Intent play = started(page);
        assertEquals(1, play.getIntExtra("play_type", -1));
        assertEquals(2, play.getIntExtra("position", -1));
        assertEquals(1, play.getIntExtra("position2", -1));
        assertEquals("消化科护理2", ((VideoBean) play.getSerializableExtra("data")).getVideoName());
    }
}
