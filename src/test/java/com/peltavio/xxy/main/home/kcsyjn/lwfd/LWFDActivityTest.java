/*
 * Drives the 论文辅导班 course screen under Robolectric. The buy helper opens it from the course list,
 * waits for the view count to load, taps buy, confirms in the dialog and follows to
 * KsbdPayActivity. Without any Alipay shadow, one test checks the course details and the pay
 * summary. It then checks that the order stays at status 0 while the pay screen stays open, and
 * that a locked lesson asks for purchase. Under the PaidAlipay shadow, a second test marks the
 * order paid, hands the result back and checks the new end day and the renewal. A third test
 * recreates the screen.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import android.view.View;

import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment.LWFDFragment2;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;
import com.peltavio.xxy.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 论文辅导班 and its pay confirmation (KsbdPayActivity). */
public class LWFDActivityTest extends CourseTestBase {

    /**
     * Set by buy or by the recreate test, and read after buy returns by the phone, lesson and
     * result-delivery steps.
     */
    private LWFDActivity course;

    /**
     * The wait holds until tv_look_count ends with 次浏览, so the buy tap comes only after the course
     * data has filled the screen. The value returned is the pay activity that the course screen
     * started.
     */
    private KsbdPayActivity buy() {
        course = open(courseList(), "论文辅导班", LWFDActivity.class);
        waitFor("the state", () -> text(course, R.id.tv_look_count).endsWith("次浏览"));
        click(course, R.id.tv_buy);
        dialogWith(R.id.tv_dialog_buy).findViewById(R.id.tv_dialog_buy).performClick();
        return follow(course, KsbdPayActivity.class);
    }

    @Test
    public void lessonsLockUntilBoughtAndAlipayAnswersUnpaid() {
        // CALL_PHONE is granted first, so tapping tv_phone starts an activity whose data string is
        // the tel: URI checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        KsbdPayActivity pay = buy();
        click(course, R.id.tv_phone);
        assertEquals("tel:400-800-1234", shadowOf(course).getNextStartedActivity().getDataString());
        assertEquals("论文辅导班", text(course, R.id.tv_lwfd_title));
        assertEquals("￥399.0", text(course, R.id.tv_price));
        assertEquals("149次浏览", text(course, R.id.tv_look_count));
        // The expected due time is computed from the current time through Utils.getDataLaterYear,
        // so the check holds on whatever day the test runs.
        assertEquals("购买后到期时间:" + Utils.getDataLaterYear(System.currentTimeMillis()), text(course, R.id.tv_due_time));

        assertEquals("确认支付信息", text(pay, R.id.tv_title));
        assertEquals("论文辅导班", text(pay, R.id.tv_pay_title));
        assertEquals("￥399.0", text(pay, R.id.tv_read_pay));
        assertTrue(text(pay, R.id.tv_pay_km_time).endsWith("到期"));
        click(pay, R.id.tv_pay);
        // The order record can arrive after the tap, so the test waits for lastOrder before it
        // settles and reads the record. Status 0 and a pay screen that is not finishing together
        // show the unpaid answer.
        waitFor("the order", () -> lastOrder() != null);
        settle();
        assertEquals("lwfdb", lastOrder().get("order_code").getAsString());
        assertEquals(0, lastOrder().get("Status").getAsInt());
        assertFalse(pay.isFinishing());
        pay.finish();

        ((ViewPager) course.findViewById(R.id.vp_home)).setCurrentItem(1);
        // Looks for the lesson list inside LWFDFragment2 after paging to item 1. If several such
        // fragments are attached, the last one in the list wins.
        View lessons = null;
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof LWFDFragment2) {
                lessons = f.getView().findViewById(R.id.rv_home);
            }
        }
        // Copied into an effectively final local so that the lambda below can capture it.
        View list = lessons;
        waitFor("the lessons", () -> texts(list).contains("文献检索"));
        clickText(list, "文献检索");
        // 文献检索 is locked and answers with a dialog, while 选题与开题 shows the playing toast. tapOk
        // closes the dialog first so that the second tap reaches the list.
        assertEquals("视频暂未购买，请购买后查看", dialogText());
        tapOk();
        clickText(list, "选题与开题");
        assertEquals("视频正在播放...", toast());
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidRenewsTheCourseAndListsThePurchase() {
        KsbdPayActivity pay = buy();
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        // The paid order gets an end_time before deliverResult hands the pay result back. The
        // course screen then shows only the day part of it.
        markPaid(lastOrder().get("OutTradeNo").getAsString()).addProperty("end_time", "2027-12-17T02:00:00.000Z");
        deliverResult(course, pay);
        waitFor("the end of the course", () -> text(course, R.id.tv_due_time).startsWith("到期时间:"));
        assertEquals("到期时间:2027-12-17", text(course, R.id.tv_due_time));

        // a renewal runs to the same day a year later
        click(course, R.id.tv_buy);
        dialogWith(R.id.tv_dialog_buy).findViewById(R.id.tv_dialog_buy).performClick();
        KsbdPayActivity renew = follow(course, KsbdPayActivity.class);
        assertEquals("2028-12-17到期", text(renew, R.id.tv_pay_km_time));
        View history = renew.findViewById(R.id.rv_history_home);
        // The history row is matched as the title, end day and price joined by bars, with a
        // trailing bar.
        waitFor("the purchase history", () -> texts(history).contains("论文辅导班|2027-12-17到期|￥399.0|"));
    }

    @Test
    public void theCourseScreenIsRestoredAfterTheSystemRecreatesIt() {
        course = open(courseList(), "论文辅导班", LWFDActivity.class);
        // A second controller is built from the intent of the opened screen, so the recreated
        // activity gets the same extras. settle lets its loads finish before recreate.
        ActivityController<LWFDActivity> screen = Robolectric.buildActivity(LWFDActivity.class, course.getIntent()).setup();
        settle();
        screen.recreate();
        waitFor("the course again", () -> "论文辅导班".equals(text(screen.get(), R.id.tv_lwfd_title)));
    }
}
