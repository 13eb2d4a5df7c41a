/*
 * Tests the offline training screen reached by scanning a training code from the home tab.
 * openTraining grants the camera, taps the scan icon, hands a decoded value to CaptureHelper and
 * returns from the scanner. It then builds TrainingActivity from the started intent and denies the
 * camera again, so that sign-in has to ask for it. signInWith taps 签到, answers the permission
 * request when one is made, and then either feeds the scanner a value or cancels it. The tests
 * cover the details, the attachments, a successful sign-in, and the handling of links, plain text,
 * cancels and other codes.
 */
package com.peltavio.xxy.main.home.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.king.zxing.CaptureHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.HomeTestBase;
import com.peltavio.xxy.main.home.capture.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An offline training, opened by scanning its code on the home tab: its details, attachments and
 * sign-in by scanning the sign-in code.
 */
public class TrainingActivityTest extends HomeTestBase {

    /**
     * Set by openTraining and used by signInWith, so openTraining must run before any sign-in.
     */
    TrainingActivity training;

    TrainingActivity openTraining() {
        open();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.iv_two);
        CaptureActivity scanner = scanner(main);
        // The decoded JSON is handed over before leaving the scanner. The home screen answers it
        // by starting an activity, which is awaited below.
        CaptureHelper.decoded("{\"value\":\"3\",\"id\":51}");
        back(main, scanner);
        waitFor("the training", () -> shadowOf(main).peekNextStartedActivity() != null);
        training = Robolectric.buildActivity(TrainingActivity.class, started(TrainingActivity.class)).setup().get();
        // the sign-in state is known once the loading dialog closes; until then the layout's grey 签到 shows
        waitFor("the training to load", () -> dialogWith(R.id.pb_loading) == null);
        // Denying the camera after loading means the first tap on 签到 in a test meets a missing
        // permission and asks for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        return training;
    }

    /** Taps 签到, allows the camera when asked and scans this value. */
    void signInWith(String value) {
        // The check is made before the tap, because after the first grant the permission stays and
        // no request follows.
        boolean asked = training.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        click(training, R.id.tv_sign);
        if (asked) {
            // the user allows the camera the first time; Android keeps the answer
            assertEquals(Manifest.permission.CAMERA, shadowOf(training).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The result is passed to onRequestPermissionsResult by hand, since Robolectric
            // records the request but does not answer it.
            training.onRequestPermissionsResult(10001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        CaptureActivity scanner = scanner(training);
        // With a null value the scanner is left through its back button, which the training screen
        // reports as a cancelled scan.
        if (value == null) {
            click(scanner, R.id.iv_back);
        } else {
            CaptureHelper.decoded(value);
        }
        back(training, scanner);
    }

    @Test
    public void theTrainingShowsItsDetails() {
        openTraining();
        assertEquals("线下培训详情", text(training, R.id.tv_title));
        assertEquals("进行中", text(training, R.id.tv_state));
        assertEquals("静脉输液规范培训", text(training, R.id.tv_activity_title));
        assertNotNull(withText(training.findViewById(R.id.rv_home), "0人已签到"));
        assertNotNull(withText(training.findViewById(R.id.rv_home), "门诊楼三楼会议室"));
        assertNotNull(withText(training.findViewById(R.id.rv_home), "2026.12.15 09:00 - 2027.12.31 17:00"));
        waitFor("the sign-in state", () -> "签到".equals(text(training, R.id.tv_sign)));
    }

    @Test
    public void anAttachmentOpensOrSaysItHasNoPath() {
        openTraining();
        tap(training.findViewById(R.id.rv_home), "培训课件.pdf");
        waitFor("the attachment", () -> shadowOf(training).peekNextStartedActivity() != null);
        Intent view = shadowOf(training).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example/training/51/kj.pdf", view.getDataString());
        tap(training.findViewById(R.id.rv_home), "签到表.xlsx");
        // 签到表.xlsx has no download path, so it opens a dialog instead of starting a viewer.
        assertEquals("下载路径为空！请联系客服反馈问题！", dialogText());
    }

    @Test
    public void scanningTheSignInCodeSignsIn() {
        openTraining();
        waitFor("the sign-in state", () -> "签到".equals(text(training, R.id.tv_sign)));
        // The code's refresh time is set one minute ahead of now, in the yyyy-MM-dd HH:mm:ss
        // format, so the code is still current when it is scanned.
        String until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60_000));
        signInWith("{\"value\":\"4\",\"id\":51,\"qrCodeRefreshTimeName\":\"" + until + "\"}");
        waitFor("signed in", () -> "签到成功！".equals(dialogText()));
        assertEquals("已签到", text(training, R.id.tv_sign));
        waitFor("the count", () -> withText(training.findViewById(R.id.rv_home), "1人已签到") != null);
        // Exactly one sign-in is stored on the server, and the count in the list goes from 0 to 1.
        assertEquals(1, server.list("trainingSigns").size());
    }

    @Test
    public void otherScansOpenShowOrCancel() {
        openTraining();
        waitFor("the sign-in state", () -> "签到".equals(text(training, R.id.tv_sign)));
        // A web link is opened with a view intent, plain text is toasted with a prefix, and a
        // cancel is toasted. A code of another kind leaves the button at 签到.
        signInWith("https://www.example.com/t.html");
        Intent view = shadowOf(training).getNextStartedActivity();
        assertEquals("https://www.example.com/t.html", view.getDataString());
        signInWith("座位 3");
        assertEquals("扫码结果：座位 3", toast());
        signInWith(null);
        assertEquals("用户取消扫码", toast());
        signInWith("{\"value\":\"1\",\"examid\":\"1\"}");
        assertEquals("签到", text(training, R.id.tv_sign));
        click(training, R.id.iv_back);
        assertTrue(training.isFinishing());
    }
}
