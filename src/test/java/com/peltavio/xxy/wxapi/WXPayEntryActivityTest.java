/*
 * Tests the app's WeChat callback screens without WeChat. A payment screen is opened and a WeChat
 * order placed first. Then answer() builds WXPayEntryActivity and hands it a PayResp with the
 * errCode WeChat would send. The tests check the toast, that the entry screen closes, and which
 * payment screen finishes with Pay_result. The order must exist and the pay screen must still be
 * open before the answer is given. The last test covers WXEntryActivity, which closes on a
 * sent-message response but not on an auth response.
 */
package com.peltavio.xxy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat's answers. WeChat isn't installed here; only these tests hand its screens an answer. */
public class WXPayEntryActivityTest extends CourseTestBase {

    /** A course's payment by WeChat, sent (WeChat answers nothing by itself). */
    private AliPayActivity payByWeChat(String course) {
        KCSYJNDetailActivity detail = open(courseList(), course, KCSYJNDetailActivity.class);
        click(detail, R.id.tv_buy);
        AliPayActivity pay = follow(detail, AliPayActivity.class);
        // The order count is taken before paying, so the wait below can tell that a new order was
        // created even when earlier orders exist.
        int orders = server.list("orders").size();
        click(pay, R.id.c_layout_wx);
        click(pay, R.id.tv_pay);
        waitFor("the WeChat order", () -> server.list("orders").size() > orders);
        settle();
        // With WeChat the result comes only through the entry screen, so the pay screen has to
        // stay open until answer() is called.
        assertFalse(pay.isFinishing());
        return pay;
    }

    private static WXPayEntryActivity answer(int errCode) {
        // setup() runs create, start and resume on an entry screen built with no Intent.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        // Every errCode closes the entry screen, whether the payment succeeded or not.
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void cancelledKeepsThePaymentAndPaidReachesTheLatestPayment() {
        AliPayActivity first = payByWeChat("三基内容讲解及题库训练");
        // In the WeChat SDK, -2 is a user cancel, -1 a general error and 0 success.
        answer(-2);
        assertEquals("您已经取消支付", toast());
        // A cancel leaves the payment screen open, so the user can pay again.
        assertFalse(first.isFinishing());
        answer(-1);
        assertEquals("支付错误", toast());

        AliPayActivity second = payByWeChat("实用技术操作指南");
        answer(0);
        assertEquals("支付成功", toast());
        assertTrue(second.isFinishing());
        assertEquals(AliPayActivity.Pay_result, shadowOf(second).getResultCode());
        // Success finishes only the latest payment screen; the first one, left open after the
        // cancel, is untouched.
        assertFalse(first.isFinishing());
        assertEquals(0, lastOrder().get("Status").getAsInt());
    }

    @Test
    public void paidReachesThePayConfirmationOfAVideoCourse() {
        LWFDActivity course = open(courseList(), "论文辅导班", LWFDActivity.class);
        // The test waits until the view count is shown, so the buy click acts on a course that has
        // loaded.
        waitFor("the state", () -> text(course, R.id.tv_look_count).endsWith("次浏览"));
        click(course, R.id.tv_buy);
        // The buy dialog has to be confirmed before KsbdPayActivity starts.
        dialogWith(R.id.tv_dialog_buy).findViewById(R.id.tv_dialog_buy).performClick();
        KsbdPayActivity pay = follow(course, KsbdPayActivity.class);
        click(pay, R.id.c_layout_wx);
        click(pay, R.id.tv_pay);
        waitFor("the WeChat order", () -> lastOrder() != null);
        settle();
        // payMode "wx" confirms that the order was placed for WeChat, the case answer() stands in
        // for.
        assertEquals("wx", lastOrder().get("payMode").getAsString());
        assertFalse(pay.isFinishing());
        answer(0);
        assertTrue(pay.isFinishing());
        // The video course's pay screen also ends with AliPayActivity.Pay_result.
        assertEquals(AliPayActivity.Pay_result, shadowOf(pay).getResultCode());
    }

    @Test
    public void wechatCallbackClosesOnSentMessagesOnly() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(new SendAuth.Resp());
        // An auth response leaves the screen open.
        assertFalse(entry.isFinishing());
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = -2;
        // Even a cancelled share, errCode -2, closes the screen.
        entry.onResp(sent);
        assertTrue(entry.isFinishing());
    }
}
