/*
 * Covers the 护理小讲课 course screen in two tests. The first scrolls the block list to the 1v1 entry,
 * follows it to XJKInfoActivity and checks the prefilled name, account, phone and department. It
 * then blanks each required field in turn to see its toast, and one full submit stores a single
 * demand on the test server. The second buys the course through AliPayActivity under the
 * PaidAlipay shadow and hands the result back. It expects the buy button to read 已购买 and to start
 * nothing more.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.xjk.info.XJKInfoActivity;


import org.junit.Test;
import org.robolectric.annotation.Config;

/** 护理小讲课 (buy) and its 1v1 requirement form. */
public class XJKActivityTest extends CourseTestBase {

    @Test
    public void requirementFormIsPrefilledCheckedAndSent() {
        XJKActivity course = open(courseList(), "护理小讲课-初级指导班", XJKActivity.class);
        assertEquals("¥ 299.0", text(course, R.id.tv_kc_price));
        TabLayout tabs = course.findViewById(R.id.tab_title);
        assertEquals("1v1定制", tabs.getTabAt(1).getText().toString());

        // The hand image lies at block position 5. Scrolling there and laying the list out at a
        // tall size creates its view, so findViewById can reach it.
        RecyclerView blocks = course.findViewById(R.id.rv_home);
        blocks.scrollToPosition(5);
        layout(blocks, 1080, 20000);
        View hand = blocks.findViewById(R.id.niv_bg_hand);
        hand.performClick();
        waitFor("the form", () -> shadowOf(course).peekNextStartedActivity() != null);
        XJKInfoActivity form = follow(course, XJKInfoActivity.class);
        assertEquals("定制需求收集", text(form, R.id.tv_title));
        assertEquals("张三", text(form, R.id.et_real_name));
        assertEquals("zhangsan", text(form, R.id.et_real_account));
        assertEquals("13800138000", text(form, R.id.et_real_phone));
        assertEquals("护理部", text(form, R.id.et_depart));

        // each empty field stops the submit, in form order
        String[][] checks = {
                {"" + R.id.et_real_name, "用户名称不能为空", "张三"},
                {"" + R.id.et_real_account, "账号不能为空", "zhangsan"},
                {"" + R.id.et_real_phone, "手机号码不能为空", "13800138000"},
                {"" + R.id.et_depart, "科室名称不能为空", "护理部"},
                {"" + R.id.et_need, "需求内容不能为空", "心内科带教课件定制"},
        };
        // Each row holds three things: a field id as text, the toast expected when that field
        // holds only spaces, and the value to put back afterwards. Putting the value back keeps
        // exactly one field blank per pass. Since two spaces count as empty, the form trims input
        // before its check.
        for (String[] check : checks) {
            type(form, Integer.parseInt(check[0]), "  ");
            click(form, R.id.tv_submit);
            assertEquals(check[1], toast());
            type(form, Integer.parseInt(check[0]), check[2]);
        }
        // No demand may reach the server while any field is blank.
        assertTrue(server.list("xjkDemands").size() == 0);
        click(form, R.id.tv_submit);
        waitFor("the answer", () -> "提交成功".equals(toast()));
        assertTrue(form.isFinishing());
        // The stored demand carries an empty remark and has no sid key.
        JsonObject sent = server.list("xjkDemands").get(0).getAsJsonObject();
        assertEquals("心内科带教课件定制", sent.get("demand").getAsString());
        assertEquals("", sent.get("remark").getAsString());
        assertFalse(sent.has("sid"));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidLectureShowsBoughtAndIsNotSoldAgain() {
        XJKActivity course = open(courseList(), "护理小讲课-初级指导班", XJKActivity.class);
        click(course, R.id.tv_buy);
        AliPayActivity pay = follow(course, AliPayActivity.class);
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        // The order_code xjk ties the order to this course rather than to the other pay paths.
        assertEquals("xjk", lastOrder().get("order_code").getAsString());
        deliverResult(course, pay);
        assertEquals("已购买", text(course, R.id.tv_buy));
        // Once the course is bought, tapping tv_buy starts no activity, so getNextStartedActivity
        // returns null.
        click(course, R.id.tv_buy);
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
