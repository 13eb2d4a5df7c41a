/*
 * Runs the home tab's scanner end to end under Robolectric. Each test seeds rows in the server's
 * lists, opens the home tab, and then calls scan, which opens the scanner from the home tab, feeds
 * it a value through CaptureHelper and hands the finished scanner's result back to the main
 * screen. The test then checks the dialog, toast or started screen that the value leads to. The
 * JSON "value" field chooses the path: 1 is an exam, 2 a practice, 3 a training, 4 a sign-in and
 * 99 an agent binding, while links and plain text take their own paths. Rows returned by exam()
 * stay in the server list, so editing them between scans changes what the next scan finds.
 */
package com.peltavio.xxy.main.home.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.king.zxing.CaptureHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.home.HomeTestBase;
import com.peltavio.xxy.main.home.training.TrainingActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The home tab's scanner: the camera's value (handed to the zxing-lite stand-in) or a typed code
 * goes back to the home tab, which takes the path of the value.
 */
public class ScanTest extends HomeTestBase {

    /** Opens the scanner from the home tab with the camera allowed. */
    CaptureActivity openScanner() {
        // Granting the camera first makes the tap open the scanner at once;
        // refusingTheCameraOpensTheAppSettings covers the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.iv_two);
        // scanner() skips any other started intents and builds the capture screen from its own
        // intent, so extras such as point_id reach it.
        CaptureActivity scanner = scanner(main);
        assertEquals("69", scanner.getIntent().getStringExtra("point_id"));
        assertEquals("扫一扫", text(scanner, R.id.tv_title));
        return scanner;
    }

    /**
     * Fixes the host to the main screen, so tests pass only the scanner.
     */
    void back(CaptureActivity scanner) {
        back(main, scanner);
    }

    /** Scans a code with the camera from the home tab. */
    void scan(String value) {
        CaptureActivity scanner = openScanner();
        // The assertion fails the test if the running capture does not report the value as
        // decoded.
        assertTrue(CaptureHelper.decoded(value));
        // Asserts the scanner is finishing, delivers its result code and intent to the main screen
        // and idles the main looper, so the home tab has handled the result before scan returns.
        back(scanner);
    }

    /**
     * Formats local time shifted by the offset: now(60_000) is one minute ahead and now(-60_000)
     * one minute ago, giving a sign-in code that is still valid and one that has expired.
     */
    static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void anExamCodeOpensTheExamOrSaysWhy() {
        // exam() adds this object to the server's exams list and returns it, so the addProperty
        // calls below change what later scans find. Status 2 leads to the detail screen.
        JsonObject exam = exam(821, 2, "三基理论考试");
        open();
        scan("{\"value\":\"1\",\"examid\":\"821\",\"paperid\":921}");
        // peekNextStartedActivity does not consume the intent, so started() can still find it
        // afterwards.
        waitFor("the exam", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = started(ExamDetailActivity.class);
        assertTrue(detail.getBooleanExtra("isScan", false));
        assertEquals(821, ((ExamBean) detail.getSerializableExtra("examBean")).getExamID());

        // With Status 3 the same code gives the exam-ended message instead of the detail screen.
        exam.addProperty("Status", 3);
        scan("{\"value\":\"1\",\"examid\":\"821\",\"paperid\":921}");
        waitFor("the reason", () -> "扫码的考试已结束".equals(dialogText()));
        tapOk();

        // an exam of another hospital: the user is asked to apply to it
        exam.addProperty("Status", 2);
        // Status is back to 2, but the hospital is now 2 instead of the 1 that exam() seeds, so
        // the test expects the not-a-member question.
        exam.addProperty("hospitalID", 2);
        scan("{\"value\":\"1\",\"examid\":\"821\",\"paperid\":921}");
        waitFor("the question", () -> dialogText() != null && dialogText().startsWith("您不是该医院的人员"));
        tapOk();
        waitFor("the hospitals", () -> shadowOf(main).peekNextStartedActivity() != null);
        started(com.peltavio.xxy.main.my.hos.HosActivity.class);
    }

    @Test
    public void aSeededExamJoinedByScanningShowsItsDetail() {
        open();
        // Exam 502 is not added in this test; its name, question count and total score come from
        // rows the server already holds.
        scan("{\"value\":\"1\",\"examid\":\"502\",\"paperid\":401}");
        waitFor("the exam", () -> shadowOf(main).peekNextStartedActivity() != null);
        ExamDetailActivity detail = org.robolectric.Robolectric.buildActivity(ExamDetailActivity.class, started(ExamDetailActivity.class)).setup().get();
        waitFor("the detail", () -> "题量：8题".equals(text(detail, R.id.tv_exam_num)));
        assertEquals("考试名称：院感防控考试", text(detail, R.id.tv_exam_name));
        assertEquals("总分：100分", text(detail, R.id.tv_exam_grade));
    }

    @Test
    public void anApplicationUnderReviewMustBeRevokedFirst() {
        JsonObject exam = exam(822, 2, "院感知识考试");
        exam.addProperty("hospitalID", 2);
        // A pending application to hospital 2 makes OK open RevokeHosActivity, named for that
        // hospital, instead of HosActivity as in the first test.
        server.list("hospitalApplications").add(com.google.gson.JsonParser.parseString(
                "{\"userID\":\"1001\",\"hosID\":2,\"HospitalName\":\"第二中心医院\"}"));
        open();
        scan("{\"value\":\"1\",\"examid\":\"822\",\"paperid\":922}");
        waitFor("the question", () -> dialogText() != null && dialogText().startsWith("您不是该医院的人员"));
        tapOk();
        waitFor("the application", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("第二中心医院", started(RevokeHosActivity.class).getStringExtra("hospital"));
    }

    @Test
    public void aPracticeCodeAsksAndOpensThePractice() {
        // A type "7" row is added directly, and the answer card is expected with card_type "7".
        server.list("exams").add(com.google.gson.JsonParser.parseString("{\"ExamID\":831,\"PaperID\":931,\"ExamName\":\"静脉治疗练习\","
                + "\"BeginTime\":\"2026-12-01T01:30:00.000Z\",\"EndTime\":\"2027-12-01T01:30:00.000Z\",\"Status\":2,\"type\":\"7\",\"UserID\":\"1001\",\"hospitalID\":1,\"code\":\"P831\"}"));
        open();
        scan("{\"value\":\"2\",\"examid\":\"831\",\"paperid\":931}");
        waitFor("the question", () -> "是否开始练习\n“静脉治疗练习”？".equals(dialogText()));
        tapOk();
        Intent card = started(AnswerCardActivity.class);
        assertEquals("7", card.getStringExtra("card_type"));

        // Nothing has been added to the exams list since the practice row, so the last row is that
        // row; Status 3 turns the next scan into the practice-ended message.
        server.list("exams").get(server.list("exams").size() - 1).getAsJsonObject().addProperty("Status", 3);
        scan("{\"value\":\"2\",\"examid\":\"831\",\"paperid\":931}");
        waitFor("the reason", () -> "扫码的练习已结束".equals(dialogText()));
    }

    @Test
    public void aTrainingCodeOpensTheTrainingWhileItIsShown() {
        open();
        // Ids 51, 52 and 59 lead to the training screen, the closed message and the no-training
        // message, which are the three outcomes checked below.
        scan("{\"value\":\"3\",\"id\":51}");
        waitFor("the training", () -> shadowOf(main).peekNextStartedActivity() != null);
        started(TrainingActivity.class);
        scan("{\"value\":\"3\",\"id\":52}");
        waitFor("closed", () -> "活动已关闭不能扫码进入详情页！".equals(dialogText()));
        tapOk();
        scan("{\"value\":\"3\",\"id\":59}");
        waitFor("none", () -> "暂无相关培训信息,请联系管理员处理！".equals(dialogText()));
    }

    @Test
    public void aSignInCodeSignsInUntilItExpires() {
        open();
        scan("{\"value\":\"4\",\"id\":51,\"qrCodeRefreshTimeName\":\"" + now(60_000) + "\"}");
        waitFor("signed in", () -> "签到成功！".equals(dialogText()));
        tapOk();
        // One sign row; the repeated, expired and timeless scans below must leave this count at
        // one (checked at the end).
        assertEquals(1, server.list("trainingSigns").size());
        scan("{\"value\":\"4\",\"id\":51,\"qrCodeRefreshTimeName\":\"" + now(60_000) + "\"}");
        waitFor("once only", () -> "您已签到，无需重复签到".equals(dialogText()));
        tapOk();
        scan("{\"value\":\"4\",\"id\":51,\"qrCodeRefreshTimeName\":\"" + now(-60_000) + "\"}");
        // No waitFor here, so the expired message must already be showing when scan returns.
        assertEquals("二维码已过期，请刷新后签到！", dialogText());
        tapOk();
        scan("{\"value\":\"4\",\"id\":51}");
        assertEquals("扫码签到失败！没有获取到签到时间！", dialogText());
        assertEquals(1, server.list("trainingSigns").size());
    }

    @Test
    public void anAgentCodeBindsTheAgentOnceConfirmed() {
        open();
        scan("{\"value\":\"99\",\"userID\":\"1002\",\"userName\":\"李四\"}");
        // The confirmation dialog names the userName from the code.
        assertEquals("您确定要和李四进行绑定吗？", dialogText());
        tapOk();
        waitFor("bound", () -> "绑定成功".equals(toast()));
        // The newest invitation row must carry the scanned userID as agent_id.
        assertEquals("1002", server.list("invitations").get(server.list("invitations").size() - 1).getAsJsonObject().get("agent_id").getAsString());
        scan("{\"value\":\"99\",\"userID\":\"1002\",\"userName\":\"李四\"}");
        // Confirming a second binding to the same agent ends in the cannot-bind toast.
        tapOk();
        waitFor("bound already", () -> "无法绑定".equals(toast()));
    }

    @Test
    public void aLinkOpensAsAPageAndOtherTextShows() {
        open();
        // Only code=khy_dcwj gives the survey title. A bare link gets the scan-result title, and a
        // link with any other code gets no title but keeps its URL.
        scan("https://www.example.com/survey.html?code=khy_dcwj");
        assertEquals("问卷调查", started(WebActivity.class).getStringExtra("title"));
        scan("https://www.example.com/a.html");
        assertEquals("扫码结果", started(WebActivity.class).getStringExtra("title"));
        scan("https://www.example.com/b.html?code=other");
        Intent page = started(WebActivity.class);
        assertFalse(page.hasExtra("title"));
        assertEquals("https://www.example.com/b.html?code=other", page.getStringExtra("url"));
        scan("床位 12");
        // Text that is not a link is shown only as a toast.
        assertEquals("扫码结果：床位 12", toast());
    }

    @Test
    public void leavingTheScannerCancels() {
        open();
        CaptureActivity scanner = openScanner();
        // The back button finishes the scanner, and the home tab reports this as a cancelled scan.
        click(scanner, R.id.iv_back);
        back(scanner);
        assertEquals("用户取消扫码", toast());
    }

    @Test
    public void aTypedCodeIsLookedUpAndTakesItsPath() {
        exam(841, 2, "护理操作考核");
        open();
        CaptureActivity scanner = openScanner();
        click(scanner, R.id.tv_exam_code);
        // Submitting an empty code shows a toast and leaves the dialog open, so it can be found
        // again below.
        dialogWith(R.id.et_exam_code).findViewById(R.id.tv_enter).performClick();
        assertEquals("考试练习码不能为空", toast());
        ((EditText) dialogWith(R.id.et_exam_code).findViewById(R.id.et_exam_code)).setText("K849");
        dialogWith(R.id.et_exam_code).findViewById(R.id.tv_enter).performClick();
        waitFor("not found", () -> "没有找到该考试码对应的考试".equals(dialogText()));
        tapOk();
        click(scanner, R.id.tv_exam_code);
        ((EditText) dialogWith(R.id.et_exam_code).findViewById(R.id.et_exam_code)).setText(" k841 ");
        dialogWith(R.id.et_exam_code).findViewById(R.id.tv_enter).performClick();
        // The scanner finishes only after the lookup succeeds, so the test waits before handing
        // its result back.
        waitFor("the code's exam", scanner::isFinishing);
        back(scanner);
        waitFor("the exam", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(841, ((ExamBean) started(ExamDetailActivity.class).getSerializableExtra("examBean")).getExamID());
    }

    @Test
    public void refusingTheCameraOpensTheAppSettings() {
        open();
        click(main, R.id.iv_two);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand with request code 10001, the way the system would report
        // it.
        main.onRequestPermissionsResult(10001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips started intents that carry any other action until the app-settings one appears.
        while (next != null && next.getAction() != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
