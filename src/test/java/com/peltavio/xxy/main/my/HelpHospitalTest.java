/*
 * Drives the help centre and the hospital-affiliation screens of the my tab under Robolectric,
 * against the test server that AppTestBase provides. Each test logs in and opens the tab through
 * openTab, taps an entry, follows the started activity, and checks its views, its toasts and the
 * server's recorded requests or stored lists. The affiliation tests press the same submit button
 * again and again, so the toast for each missing field appears in the order the screen checks
 * them. confirmPicker closes whichever picker dialog was opened last, so it must come right after
 * the tap that opened that picker.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.customer.CustomerActivity;
import com.peltavio.xxy.main.my.customer.CustomerProblemActivity;
import com.peltavio.xxy.main.my.customer.detail.CustomerDetailActivity;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The help centre and the hospital affiliation (check a code, apply, withdraw). */
public class HelpHospitalTest extends AppTestBase {

    /**
     * Every test here starts from the same logged-in tab; the login is seeded before openMyTab
     * because the tab waits for that user's profile.
     */
    private MainActivity openTab() {
        seedLogin("zhangsan");
        return MyTabTest.openMyTab();
    }

    /** Taps 确定 on the picker showing. */
    private static void confirmPicker() {
        // ShadowDialog keeps only the most recently shown dialog, so this must run straight after
        // the tap that opened the picker, or another dialog would be clicked.
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        settle();
    }

    @Test
    public void helpCategoriesQuestionsAnAnswerAndContactingService() {
        MainActivity main = openTab();
        MyTabTest.tap(main, R.id.tv_customer);
        CustomerActivity help = follow(main, CustomerActivity.class);
        View root = help.getWindow().getDecorView();
        // The categories load from the server, so the test waits for two rows; a row's text is its
        // category name followed by its questions, each ending in a bar.
        waitFor("the categories", () -> Screens.list(root, R.id.rv_home).getAdapter().getItemCount() == 2);
        assertEquals("账号问题|如何修改密码？|如何绑定手机号？|", Screens.rows(root, R.id.rv_home).get(0));

        // The name view inside the row is clicked rather than the row itself, because that view
        // starts the category screen.
        Screens.row(root, R.id.rv_home, 0).findViewById(R.id.tv_name).performClick();
        CustomerProblemActivity category = follow(help, CustomerProblemActivity.class);
        assertEquals("账号问题", text(category, R.id.tv_title));
        View list = category.getWindow().getDecorView();
        assertEquals(2, Screens.rows(list, R.id.rv_home).size());
        // Row 1 is the category's second question, so the answer screen must show that question's
        // title and its answer text.
        Screens.row(list, R.id.rv_home, 1).performClick();
        CustomerDetailActivity answer = follow(category, CustomerDetailActivity.class);
        assertEquals("如何绑定手机号？", text(answer, R.id.tv_name));
        assertEquals("在“我的-个人信息”中点击手机号，按提示获取短信验证码后绑定。", text(answer, R.id.tv_content));

        // Each category row holds its own nested rv_item list; tapping the first question of the
        // second category opens an answer straight from the help screen, without passing through a
        // category screen.
        Screens.list(Screens.row(root, R.id.rv_home, 1), R.id.rv_item).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("考试成绩在哪里看？", text(follow(help, CustomerDetailActivity.class), R.id.tv_name));

        // The contact entry on the help screen shows a dialog with a close button; on the category
        // screen the same entry is checked only through the event request it sends, whose text
        // carries the given tag.
        click(help, R.id.tv_customer);
        assertNotNull(dialogWith(R.id.iv_close));
        click(category, R.id.tv_customer);
        waitFor("the contact event", () -> server.requests.stream().anyMatch(r -> r.contains("wode:kfzx:lxkf")));
    }

    @Test
    public void checkACodeFillTheDetailsApplyThenWithdraw() {
        MainActivity main = openTab();
        MyTabTest.tap(main, R.id.ll_my_belong);
        // The tap does not start the screen at once, so the test waits until an activity start is
        // queued before following it.
        waitFor("the hospital screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        HosActivity hos = follow(main, HosActivity.class);
        // The empty-code toast is read right away, while the unknown-code toast is waited for,
        // since it only appears after the code has been checked.
        click(hos, R.id.tv_submit);
        assertEquals("归属码不能为空！", toast());
        type(hos, R.id.et_input, "NOPE");
        click(hos, R.id.tv_submit);
        waitFor("an unknown code", () -> "归属码不存在".equals(toast()));
        type(hos, R.id.et_input, "DEZX02");
        click(hos, R.id.tv_submit);
        // A known code reveals the ll_message form and names the hospital in tv_information; after
        // that the same submit button checks the form's fields in turn.
        waitFor("the hospital", () -> hos.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE);
        assertEquals("归属码为“第二中心医院”，请补全一下信息：", text(hos, R.id.tv_information));

        // Validation order, one toast per press: real name, department, title, position, entry
        // date, birthday.
        click(hos, R.id.tv_submit);
        assertEquals("真实姓名不能为空!", toast());
        type(hos, R.id.et_readName, "张三");
        click(hos, R.id.tv_submit);
        assertEquals("科室不能为空!", toast());
        // The department picker needs the department list from the server, so the test waits for
        // that request and settles before opening it; confirming without moving the wheel keeps
        // the first entry, 内科.
        waitFor("the departments", () -> server.requests.stream().anyMatch(r -> r.startsWith("attributionInterface/searchDepartment")));
        settle();
        click(hos, R.id.tv_department);
        confirmPicker();
        assertEquals("内科", text(hos, R.id.tv_department));
        click(hos, R.id.tv_submit);
        assertEquals("职称不能为空!", toast());
        type(hos, R.id.et_department_title, "护师");
        click(hos, R.id.tv_submit);
        assertEquals("职位不能为空!", toast());
        type(hos, R.id.et_job, "护士长");
        click(hos, R.id.tv_submit);
        assertEquals("入职时间不能为空!", toast());
        // Confirming each date picker unchanged is enough to fill its field, which moves the next
        // press on to the following check.
        click(hos, R.id.tv_start_work);
        confirmPicker();
        click(hos, R.id.tv_submit);
        assertEquals("出生日期不能为空!", toast());
        click(hos, R.id.tv_birthday_time);
        confirmPicker();
        click(hos, R.id.tv_submit);
        // A complete form finishes the screen, and the application stored on the server carries
        // the department chosen in the picker.
        waitFor("the application", hos::isFinishing);
        assertEquals("申请已提交，请等待审核", toast());
        JsonObject applied = server.list("hospitalApplications").get(0).getAsJsonObject();
        assertEquals("内科", applied.get("departmentName").getAsString());

        // With the application now stored, the header's hospital text opens the withdrawal screen,
        // which names the hospital applied for; withdrawing finishes that screen and empties the
        // server's list.
        MyTabTest.tap(main, R.id.tv_belong);
        waitFor("the withdrawal screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        RevokeHosActivity revoke = follow(main, RevokeHosActivity.class);
        assertEquals("您已申请\"第二中心医院\"，可点击撤销申请按钮取消申请!", text(revoke, R.id.tv_content));
        click(revoke, R.id.tv_submit);
        waitFor("withdrawn", revoke::isFinishing);
        assertEquals("归属码撤销撤成功！", toast());
        assertEquals(0, server.list("hospitalApplications").size());
    }

    @Test
    public void anImpossibleBirthdayIsNotTaken() {
        MainActivity main = openTab();
        MyTabTest.tap(main, R.id.ll_my_belong);
        waitFor("the hospital screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        HosActivity hos = follow(main, HosActivity.class);
        type(hos, R.id.et_input, "DEZX02");
        click(hos, R.id.tv_submit);
        waitFor("the hospital", () -> hos.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE);
        click(hos, R.id.tv_birthday_time);
        // The picker's wheels are found by their integer tags on the dialog's decor view; choosing
        // the 31st of February gives a date that cannot exist, so the field must stay empty and
        // the invalid-date toast must show.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((org.jaaksi.pickerview.widget.PickerView) picker.findViewWithTag(1)).setSelectedPosition(1);    // February
        ((org.jaaksi.pickerview.widget.PickerView) picker.findViewWithTag(2)).setSelectedPosition(30);   // the 31st
        confirmPicker();
        assertEquals("", text(hos, R.id.tv_birthday_time));
        assertEquals("日期无效!", toast());
    }
}
