/*
 * Drives a course purchase through the UI. buy() goes from the course list into a course's detail
 * page, taps its buy button and follows the started activity to the order confirmation screen. It
 * keeps the detail page in a field so a test can tap it again and hand the payment result back to
 * it. Each test then taps pay and waits on the server's last order or on the payment screen
 * finishing. It checks the order's fields, the prompt for an existing unpaid order and, with a
 * shadowed paid Alipay result, that the course shows as bought and is not sold twice.
 */
package com.peltavio.xxy.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.KCSYJNActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.my.order.MyOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Confirm an order and pay, from a course's buy button. */
public class AliPayActivityTest extends CourseTestBase {

    /**
     * Set by buy(). Tests reuse it to open a second confirmation screen and to receive the payment
     * screen's result.
     */
    private KCSYJNDetailActivity detail;

    private AliPayActivity buy() {
        KCSYJNActivity list = courseList();
        detail = open(list, "三基内容讲解及题库训练", KCSYJNDetailActivity.class);
        // The label shows the course is not bought yet, so tapping the button starts a purchase.
        assertEquals("立即购买", text(detail, R.id.tv_buy));
        click(detail, R.id.tv_buy);
        return follow(detail, AliPayActivity.class);
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderWaits() {
        AliPayActivity pay = buy();
        assertEquals("确认订单", text(pay, R.id.tv_title));
        assertEquals("三基内容讲解及题库训练", text(pay, R.id.tv_name));
        assertEquals("￥199.0", text(pay, R.id.tv_price));
        assertEquals("-￥40.00", text(pay, R.id.tv_freight));
        // The pay price is the price less the discount line: 199.0 - 40.00 = 159.0. The server's
        // order must carry the same amount.
        assertEquals("￥159.0", text(pay, R.id.tv_pay_price));

        click(pay, R.id.tv_pay);
        waitFor("the order", () -> lastOrder() != null);
        // Lets the order request's reply finish landing before the order is read back.
        settle();
        JsonObject order = lastOrder();
        assertEquals(0, order.get("Status").getAsInt());
        assertEquals("学习云课程技能-三基内容讲解及题库训练", order.get("order_subject").getAsString());
        assertEquals(159.0, order.get("Price").getAsDouble(), 0);
        assertFalse("unpaid keeps the page open", pay.isFinishing());

        // the unpaid order exists now: the next try sends the user to the order list
        click(pay, R.id.tv_pay);
        waitFor("the prompt", () -> "订单已经存在请跳转到我的订单支付".equals(dialogText()));
        tapOk();
        follow(pay, MyOrderActivity.class);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatAnswersUnpaidToo() {
        AliPayActivity pay = buy();
        click(pay, R.id.c_layout_wx);
        click(pay, R.id.tv_pay);
        // Also waiting for payMode makes the wait end only on an order that carries the pay mode
        // chosen by tapping the WeChat row.
        waitFor("the order", () -> lastOrder() != null && lastOrder().has("payMode"));
        settle();
        assertEquals("wx", lastOrder().get("payMode").getAsString());
        assertEquals(0, lastOrder().get("Status").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidShowsTheCourseBoughtAndItIsNotSoldAgain() {
        AliPayActivity pay = buy();
        // This second confirmation screen is opened before the payment, so it still holds the
        // not-bought state when its pay is tapped below.
        click(detail, R.id.tv_buy);
        AliPayActivity second = follow(detail, AliPayActivity.class);
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        // The payment screen finishes with Pay_result, which deliverResult passes to the detail
        // page afterwards.
        assertEquals(AliPayActivity.Pay_result, shadowOf(pay).getResultCode());
        // Marks this order, found by its trade number, as paid on the server, so later checks
        // there see the course as bought.
        markPaid(lastOrder().get("OutTradeNo").getAsString());

        // a second confirmation of the same course, opened before the payment, is refused
        click(second, R.id.tv_pay);
        waitFor("the refusal", () -> "此课件已购买，无需重复购买！".equals(toast()));

        deliverResult(detail, pay);
        assertEquals("已购买", text(detail, R.id.tv_buy));
        click(detail, R.id.tv_buy);
        // No next started activity means tapping the bought label opens nothing.
        assertNull("a bought course is not sold again", shadowOf(detail).getNextStartedActivity());

        // the purchase is on the server: the course opens bought from now on
        KCSYJNDetailActivity again = open(courseList(), "三基内容讲解及题库训练", KCSYJNDetailActivity.class);
        assertEquals("已购买", text(again, R.id.tv_buy));
    }
}
