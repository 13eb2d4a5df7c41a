/*
 * Covers the exam-paper course screen in three tests. The first goes through the buy dialog with
 * its departments and prices, pays in AliPayActivity with PaidAlipay answering paid, and walks the
 * bought-content screens down to a paper that opens the answer card. The second checks the
 * practice cell, which opens the answer card directly. The third makes a buy whose server cannot
 * be reached. The first test marks the server's last order paid before visiting the bought
 * content, so what that screen lists depends on that step.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.main.home.kcsyjn.CourseTestBase;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.PurchaseActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.PurchaseDetailListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 三基试卷随时练: buy papers of a department, practise, the bought papers and their orders. */
public class Exam3GActivityTest extends CourseTestBase {

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void buysPapersOfADepartmentAndPractisesThem() {
        Exam3GActivity exam = open(courseList(), "三基试卷随时练", Exam3GActivity.class);
        assertEquals("¥9.9起", text(exam, R.id.tv_kc_price));
        click(exam, R.id.tv_buy);
        waitFor("the buy dialog", () -> dialogWith(R.id.tv_dialog_buy) != null);
        Dialog buy = dialogWith(R.id.tv_dialog_buy);
        View content = buy.getWindow().getDecorView();
        // 内科护理, the first department of 护理, holds 2 papers
        waitFor("the departments", () -> texts(content).contains("(限购2份)|"));
        assertTrue(texts(content), texts(content).contains("单套试卷|￥9.9|五套试卷|￥39.9|类别名称|护理|医师|"));
        // Buys with the dialog's defaults, a single paper of the first department, hence ¥9.9 on
        // the payment screen.
        buy.findViewById(R.id.tv_dialog_buy).performClick();
        AliPayActivity pay = follow(exam, AliPayActivity.class);
        assertEquals("￥9.9", text(pay, R.id.tv_pay_price));
        click(pay, R.id.tv_pay);
        waitFor("the payment", pay::isFinishing);
        // The order the payment created must be a paper order for department 11. markPaid then
        // records it as paid under its trade number, which the bought-content screens list.
        JsonObject order = lastOrder();
        assertEquals("paper", order.get("order_code").getAsString());
        assertEquals("11", order.get("genreId").getAsString());
        markPaid(order.get("OutTradeNo").getAsString());

        clickText(exam.findViewById(R.id.rv_home), "已购内容");
        PurchaseActivity bought = follow(exam, PurchaseActivity.class);
        assertEquals("已购内容", text(bought, R.id.tv_title));
        waitFor("the bought papers", () -> texts(bought.findViewById(R.id.rv_data)).contains("内科护理"));
        clickText(bought.findViewById(R.id.rv_data), "单套试卷");
        PurchaseDetailListActivity papers = follow(bought, PurchaseDetailListActivity.class);
        // The title counts the papers bought, which is 1 after one single-paper purchase.
        waitFor("the papers", () -> "试卷列表（1）套".equals(text(papers, R.id.tv_title)));
        assertTrue(texts(papers.findViewById(R.id.rv_data)).contains("护理三基模拟卷（一）|开始练习|"));
        clickText(papers.findViewById(R.id.rv_data), "护理三基模拟卷（一）");
        Intent card = shadowOf(papers).getNextStartedActivity();
        assertEquals(AnswerCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("7", card.getStringExtra("card_type"));
    }

    /**
     * An overload of text that takes a View, so a single list cell can be read as well as a whole
     * activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void practiceOpensTheTripleBaseQuestions() {
        Exam3GActivity exam = open(courseList(), "三基试卷随时练", Exam3GActivity.class);
        // the practice cell shows the practice icon
        ViewGroup home = exam.findViewById(R.id.rv_home);
        texts(home);
        // Keeps the icon of the cell whose name is the practice label. It is copied into a final
        // local so the wait's lambda can read it.
        ImageView icon = null;
        for (int i = 0; i < home.getChildCount(); i++) {
            View cell = home.getChildAt(i);
            if (cell.findViewById(R.id.tv_name) != null && "刷题试练".equals(text(cell, R.id.tv_name))) {
                icon = cell.findViewById(R.id.nic_pic);
            }
        }
        ImageView practiceIcon = icon;
        // The icon is set after the cell shows, so the test waits for a drawable before tapping.
        waitFor("the practice icon", () -> practiceIcon.getDrawable() != null);
        clickText(exam.findViewById(R.id.rv_home), "刷题试练");
        waitFor("the answer card", () -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent card = shadowOf(exam).getNextStartedActivity();
        assertEquals(AnswerCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("12", card.getStringExtra("card_type"));
    }

    @Test
    public void aBuyThatCannotReachTheServerClosesItsLoadingDialog() {
        Exam3GActivity exam = open(courseList(), "三基试卷随时练", Exam3GActivity.class);
        // Lets the screen's own loads finish against the working server, so that only the buy
        // request goes to the unreachable address.
        settle();
        System.setProperty("xxy.server", "http://127.0.0.1:1/"); // nothing answers there
        click(exam, R.id.tv_buy);
        // The loading dialog must close when the request fails as well.
        waitFor("the loading dialog to close", () -> dialogWith(R.id.pb_loading) == null);
    }
}
