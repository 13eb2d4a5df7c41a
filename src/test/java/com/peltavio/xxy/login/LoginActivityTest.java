/*
 * Robolectric tests drive the login screen through its widgets against the fake server held by the
 * base class. They cover account, phone and SMS-code logins, the local input checks and the links
 * leading off the page. Each test builds a fresh LoginActivity, fills the two fields, ticks the
 * agreement and taps login. The server's answer arrives later, so the test then waits for a dialog
 * or a started activity. A success is checked by the started main screen and by what SPUtils holds
 * under the userInfo and remember_account keys.
 */
package com.peltavio.xxy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.login.forget_pwd.ForgetPwdActivity;
import com.peltavio.xxy.login.register.RegisterActivity;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before a
     * test touches them.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The SMS tests pass an empty password here and type the code into et_pwd later.
     */
    private static void type(LoginActivity a, String account, String pwd) {
        type(a, R.id.et_account, account);
        type(a, R.id.et_pwd, pwd);
    }

    /** Ticks the agreement and taps the login button, which must be enabled. */
    private static void login(LoginActivity a) {
        click(a, R.id.iv_agree);
        assertTrue("login button enabled", a.findViewById(R.id.btn_login).isEnabled());
        click(a, R.id.btn_login);
    }

    /**
     * Waits for whichever comes first, an alert with text or a started activity, so a login that
     * wrongly succeeds also ends the wait. The caller's assertEquals then fails on whatever dialog
     * text there is, possibly null.
     */
    private String loginAnswerDialog(LoginActivity a) {
        waitFor("the login answer", () -> dialogText() != null && !dialogText().isEmpty()
                || shadowOf(a).peekNextStartedActivity() != null);
        return dialogText();
    }

    @Test
    public void accountLoginOpensMainAndStoresTheLogin() {
        LoginActivity a = open();
        type(a, "zhangsan", "abc12345");
        login(a);
        waitFor("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        follow(a, MainActivity.class);
        // The earlier peek left the intent queued, and follow handles that start. A null here
        // means no second screen was started after it.
        assertNull("main starts once", shadowOf(a).getNextStartedActivity());
        LoginBean stored = SPUtils.getInstance().getData(a, "userInfo", LoginBean.class);
        assertEquals("1001", stored.getUserID());
        assertEquals("13800138000", stored.getTelephone());
        assertEquals("zhangsan", SPUtils.getInstance().getData(a, "remember_account", String.class));
        // After handing over to the main screen, the login activity finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneTabLogsInWithThePhoneNumber() {
        LoginActivity a = open();
        click(a, R.id.ll_phone);
        type(a, "13800138000", "abc12345");
        login(a);
        waitFor("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        follow(a, MainActivity.class);
        // getIsPhone equal to 1 marks a login made on the phone tab, which is saved in the stored
        // bean.
        assertEquals(1, SPUtils.getInstance().getData(a, "userInfo", LoginBean.class).getIsPhone());
    }

    @Test
    public void serverRefusalsAreShown() {
        // Each refused case uses a new activity, so nothing typed or ticked in the previous
        // attempt carries over.
        LoginActivity a = open();
        type(a, "nobody", "abc12345");
        login(a);
        assertEquals("用户名不存在或密码错误", loginAnswerDialog(a));
        tapOk();

        LoginActivity b = open();
        type(b, "zhangsan", "wrong123");
        login(b);
        assertEquals("账号或密码错误", loginAnswerDialog(b));
        tapOk();

        LoginActivity c = open();
        type(c, "wangwu", "lock12345");
        login(c);
        assertEquals("该用户已被锁定请联系管理员", loginAnswerDialog(c));
        // A locked account must leave nothing stored under userInfo.
        assertNull(SPUtils.getInstance().getData(c, "userInfo", LoginBean.class));
    }

    @Test
    public void inputChecksStopTheLogin() {
        LoginActivity a = open();
        // With both fields empty, tapping login brings up a dialog naming both account and
        // password.
        click(a, R.id.btn_login);
        assertEquals("请输入账号和密码", dialogText());

        // On the phone tab the same empty check names the phone number instead of the account.
        click(a, R.id.ll_phone);
        click(a, R.id.btn_login);
        assertEquals("请输入手机号和密码", dialogText());

        type(a, "13800138000", "abc12345");
        // The clear icon empties only the account field, so the password stays and the message
        // asks for the phone number alone.
        click(a, R.id.iv_clear);
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", dialogText());

        // This password is 22 characters long, over the 20-character limit that the message
        // states.
        type(a, "13800138000", "abc1234567890123456789");
        click(a, R.id.btn_login);
        assertEquals("密码为6到20位字符", dialogText());

        // A 3-character password is below the 6-character minimum. It shows no message here; it
        // disables the login button instead.
        type(a, "13800138000", "abc");
        assertFalse("short password disables login", a.findViewById(R.id.btn_login).isEnabled());

        // The input is now valid, but the agreement icon was never tapped in this test, so the
        // last check fires.
        type(a, "13800138000", "abc12345");
        click(a, R.id.btn_login);
        assertEquals("请阅读并勾选同意按钮", dialogText());
        // None of these refusals reached the server: no recorded request path starts with
        // user/login.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("user/login")));
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity a = open();
        click(a, R.id.ll_phone);
        // In code mode the get-code button appears, and the switch's label turns to the
        // password-login wording.
        click(a, R.id.tv_yzm);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_get_yzm).getVisibility());
        assertEquals("密码登录", text(a, R.id.tv_yzm));
        type(a, "13800138000", "");
        click(a, R.id.tv_get_yzm);
        // The countdown label ending in the retry suffix shows the request for a code was
        // accepted.
        waitFor("the countdown", () -> text(a, R.id.tv_get_yzm).endsWith("s重新获取"));

        // Picks a code that surely differs from the sent one: 000000, or 111111 when the server
        // sent 000000.
        type(a, R.id.et_pwd, "000000".equals(server.lastSms("13800138000")) ? "111111" : "000000");
        login(a);
        assertEquals("验证码错误", loginAnswerDialog(a));

        // This time the code is the right one. The agreement is still ticked from the refused try,
        // so only the login button is tapped again.
        type(a, R.id.et_pwd, server.lastSms("13800138000"));
        click(a, R.id.btn_login);
        waitFor("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        follow(a, MainActivity.class);
        LoginBean stored = SPUtils.getInstance().getData(a, "userInfo", LoginBean.class);
        // After a code login, the stored bean's password field holds this fixed value.
        assertEquals("d68e90776b7859116da6eb9f673192b2", stored.getPassword());
    }

    @Test
    public void smsCodeNeedsARegisteredPhone() {
        LoginActivity a = open();
        click(a, R.id.ll_phone);
        click(a, R.id.tv_yzm);
        // Seven digits fails the local phone format check, reported at once as a toast without
        // waiting.
        type(a, "1380013", "");
        click(a, R.id.tv_get_yzm);
        assertEquals("请输入正确的手机号", toast());
        // The number is well-formed but has no account, so the server's refusal arrives later as a
        // toast.
        type(a, "13700137000", "");
        click(a, R.id.tv_get_yzm);
        waitFor("the answer", () -> "手机号未注册！".equals(toast()));
    }

    @Test
    public void aClearedAccountStaysClearedOnTheOtherTab() {
        LoginActivity a = open();
        type(a, "zhangsan", "");
        // The account is cleared before switching tabs, and the phone tab must still show an empty
        // field.
        click(a, R.id.iv_clear);
        click(a, R.id.ll_phone);
        assertEquals("", text(a, R.id.et_account));
    }

    @Test
    public void pageHelpers() {
        LoginActivity a = open();
        // The two hint labels each open a dialog explaining that kind of account.
        click(a, R.id.tv_login_hint_account);
        assertEquals("是医院给医护人员开通的账号。（账号可能是手机号）", dialogText());
        click(a, R.id.tv_login_hint_phone);
        assertEquals("是用户自己的手机号，通过手机号绑定医院归属码，能关联到该医院名下。", dialogText());

        EditText pwd = a.findViewById(R.id.et_pwd);
        // The eye icon swaps the input type between visible-password and password. A second tap
        // returns to hidden.
        click(a, R.id.iv_pwd_show);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(a, R.id.iv_pwd_show);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        type(a, "zhangsan", "");
        click(a, R.id.iv_clear);
        assertEquals("", text(a, R.id.et_account));

        click(a, R.id.use_agreement);
        // The agreement and privacy links open WebActivity, with the page name passed as the title
        // extra.
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        click(a, R.id.privacy_policy);
        assertEquals("隐私政策", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        click(a, R.id.tv_forget_pwd);
        follow(a, ForgetPwdActivity.class);
        // Registration is started for a result, so the test reads it as an IntentForResult, whose
        // intent names RegisterActivity.
        click(a, R.id.tv_user_register);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
