/*
 * Tests the file list of one course and the PDF reader that it opens. openCourse seeds the login,
 * starts the courseware list with is_eight set to 1, taps the named course and follows the detail
 * activity it starts. One test opens the second file, checks the saved file's text and the
 * reader's extras, then pauses and stops the reader until a watch record is stored. The other test
 * checks that an unbought course opens only its first file and that the star adds and then removes
 * a favourite.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.eightmodule.StudyTestBase;
import com.peltavio.xxy.main.learn.eightmodule.courseware.CourseWareListActivity;
import com.peltavio.xxy.web.PdfReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CourseWareDetailListActivityTest extends StudyTestBase {

    /** The courseware list as the learn grid starts it, and the course with this name opened. */
    private CourseWareDetailListActivity openCourse(String name) {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWareListActivity.class);
        intent.putExtra("is_eight", "1");
        CourseWareListActivity list = start(CourseWareListActivity.class, intent);
        waitFor("the courses", () -> texts(list(list, R.id.rv_home)).contains(name));
        row(list(list, R.id.rv_home), name).performClick();
        waitFor("the course", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, CourseWareDetailListActivity.class);
    }

    @Test
    public void aFileDownloadsFromTheStandInAndOpensInTheReaderWhichRecordsTheReading() throws Exception {
        // The storage permission is granted before the screen opens so that the tapped file can be
        // written to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseWareDetailListActivity detail = openCourse("基础护理学");
        // Each file row shows its index, name, lecture and file size.
        assertTrue(texts(detail.rv_home).contains("1.基础护理学 第1讲 1.20MB"));
        row(detail.rv_home, "第2讲").performClick();
        waitFor("the reader", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent read = next(detail);
        assertEquals(PdfReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", read.getStringExtra("course_id"));
        assertEquals("101", read.getStringExtra("parent_id"));
        // The url extra is a local file path; its content naming the second lecture shows that the
        // tapped file, not the first one, was saved.
        assertTrue(new String(Files.readAllBytes(new File(read.getStringExtra("url")).toPath()), StandardCharsets.UTF_8)
                .contains("基础护理学 第2讲"));

        ActivityController<PdfReadActivity> pdf = Robolectric.buildActivity(PdfReadActivity.class, read).setup();
        assertEquals(read.getStringExtra("title"), text(pdf.get(), R.id.tv_title));
        // Pausing and then stopping the reader leads to a reading record for file 1002 reaching
        // the server's watch records.
        pdf.pause().stop();
        waitFor("the reading record", () -> server.list("watchRecords").toString().contains("\"typeId\":\"1002\""));
    }

    @Test
    public void withoutBuyingOnlyTheFirstFileOpensAndTheStarTogglesTheFavourite() {
        CourseWareDetailListActivity detail = openCourse("外科护理学");
        row(detail.rv_home, "第2讲").performClick();
        // In an unbought course only the first file opens; the second shows this toast
        // immediately.
        assertEquals("该课件没有购买！", toast());

        // The star's state comes from an isGoodsFav request, so the test waits for that request
        // before tapping.
        waitFor("the favourite state", () -> server.requests.stream().anyMatch(r -> r.startsWith("goodsFav/isGoodsFav")));
        settle(); // its answer sets the star before the user taps it
        click(detail, R.id.iv_collect);
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        // The first tap stores course 103 as a favourite and adds a browse record; the second tap
        // removes the favourite.
        assertTrue(server.list("goodsFavs").toString().contains("\"code\":\"course\",\"id\":103"));
        assertTrue(server.list("browseRecords").toString().contains("\"code\":\"course\",\"goods_id\":103"));
        click(detail, R.id.iv_collect);
        waitFor("the removal", () -> "取消收藏".equals(toast()));
        assertTrue(!server.list("goodsFavs").toString().contains("\"code\":\"course\",\"id\":103"));
    }
}
