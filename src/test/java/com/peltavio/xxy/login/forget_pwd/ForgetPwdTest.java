/*
 * Robolectric tests walk the password-recovery screens reached from the login screen's
 * forgot-password link. The account route has three steps: image captcha, then SMS code, then new
 * password. The tests also cover the single-screen phone route, the countdown on the code button
 * and the manual-appeal page. Captchas and SMS codes are read back from the fake server, so each
 * step types exactly what the server issued. Both successful resets end in logsIn, which logs in
 * with the new password and so shows the change reached the server's accounts.
 */
package com.peltavio.xxy.login.forget_pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.forget_pwd.account.AccountNoSmsActivity;
import com.peltavio.xxy.login.forget_pwd.account.AccountPwdActivity;
import com.peltavio.xxy.login.forget_pwd.account.AccountRePwdActivity;
import com.peltavio.xxy.login.forget_pwd.account.AccountSmsActivity;
import com.peltavio.xxy.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgetPwdTest extends AppTestBase {

    /**
     * Every route starts from the login screen, as a user's would, and the chooser's title is
     * checked before it is returned.
     */
    private ForgetPwdActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        assertEquals("找回密码", text(forget, R.id.tv_title));
        return forget;
    }

    /** Logs in on the account tab and checks the main screen opens. */
    private void logsIn(String account, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        // The login answer comes later, so the test waits for any started activity and then
        // requires it to be the main screen.
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
    }

    private AccountPwdActivity accountStepOne() {
        ForgetPwdActivity forget = openFromLogin();
        click(forget, R.id.c_layout_account);
        AccountPwdActivity one = follow(forget, AccountPwdActivity.class);
        // Step one asks for an image captcha when it opens. The test waits until the server has
        // issued it, then settles so the answer is applied on screen before a test types it.
        waitFor("the captcha", () -> server.lastCaptcha() != null);
        settle();
        return one;
    }

    @Test
    public void recoverByAccount() {
        AccountPwdActivity one = accountStepOne();
        type(one, R.id.et_phone_pwd, "zhangsan");
        type(one, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        click(one, R.id.btn_next);
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        AccountSmsActivity two = follow(one, AccountSmsActivity.class);
        // Step two shows the account and its bound phone with the middle masked. For 13800138000
        // that is 138****8000: the first three and the last four digits.
        assertEquals("zhangsan", text(two, R.id.tv_account_result));
        assertEquals("138****8000", text(two, R.id.tv_phone_result));

        click(two, R.id.tv_no_sms);
        // The no-SMS link opens its own screen, while step two stays the activity used for the
        // rest of the test.
        assertEquals("无法收到验证码", text(follow(two, AccountNoSmsActivity.class), R.id.tv_title));

        // Tapping next with an empty code is refused in a dialog before any code has been asked
        // for.
        click(two, R.id.btn_next);
        assertEquals("验证码不能为空", dialogText());
        click(two, R.id.tv_get_yzm);
        waitFor("the SMS", () -> "短信验证码已发送".equals(toast()));
        type(two, R.id.et_pwd_yzm, server.lastSms("13800138000"));
        click(two, R.id.btn_next);
        waitFor("step three", () -> shadowOf(two).peekNextStartedActivity() != null);
        AccountRePwdActivity three = follow(two, AccountRePwdActivity.class);

        type(three, R.id.et_pwd, "new12345");
        // The repeat differs from the password only in its last digit, and the mismatch is
        // reported as a toast.
        type(three, R.id.et_pwd_re, "new12346");
        click(three, R.id.btn_next);
        assertEquals("两次输入密码不一致", toast());
        type(three, R.id.et_pwd_re, "new12345");
        click(three, R.id.btn_next);
        waitFor("the reset", () -> "密码修改成功！".equals(toast()));
        // A successful reset goes back to the login screen, and logsIn then proves the new
        // password works.
        follow(three, LoginActivity.class);
        logsIn("zhangsan", "new12345");
    }

    @Test
    public void accountStepOneRefusals() {
        AccountPwdActivity one = accountStepOne();
        // The refusals come in order: empty account, empty captcha, wrong captcha, and finally an
        // account with no bound phone. Each fix uncovers the next.
        click(one, R.id.btn_next);
        assertEquals("账号不能为空！", toast());
        type(one, R.id.et_phone_pwd, "lisi");
        click(one, R.id.btn_next);
        assertEquals("验证码不能为空！", toast());
        // Any code other than the issued one will do: 0000, or 1111 when the issued code is 0000.
        type(one, R.id.et_pwd_yzm_picture, "0000".equals(server.lastCaptcha()) ? "1111" : "0000");
        click(one, R.id.btn_next);
        waitFor("the refusal", () -> "图片验证码错误".equals(toast()));
        type(one, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        click(one, R.id.btn_next);
        // Even with the right captcha the server still refuses lisi, because that account has no
        // bound phone.
        waitFor("the refusal", () -> "该账号未绑定手机号，请人工申诉".equals(toast()));
    }

    @Test
    public void recoverByPhone() {
        ForgetPwdActivity forget = openFromLogin();
        click(forget, R.id.c_layout_phone);
        PhoneActivity phone = follow(forget, PhoneActivity.class);
        assertEquals("忘记密码", text(phone, R.id.tv_top_title));
        waitFor("the captcha", () -> server.lastCaptcha() != null);
        settle();
        click(phone, R.id.tv_get_yzm);
        // Asking for an SMS with the phone field empty is refused locally in a dialog.
        assertEquals("手机号不能为空", dialogText());
        type(phone, R.id.et_phone_pwd, "13800138000");
        type(phone, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        // Settles after typing so the screen has both values before the code request is made.
        settle();
        click(phone, R.id.tv_get_yzm);
        waitFor("the SMS", () -> server.lastSms("13800138000") != null);
        settle();                                // the answer, with its code's key, lands in the app
        type(phone, R.id.et_pwd_yzm, server.lastSms("13800138000"));
        // Eight digits is within the length range but has no letter, so the letters-and-digits
        // rule refuses it.
        type(phone, R.id.et_pwd, "12345678");
        click(phone, R.id.btn_register);
        assertEquals("密码为6 - 20位,必须包含字母和数字！", dialogText());
        type(phone, R.id.et_pwd, "tel12345");
        click(phone, R.id.btn_register);
        waitFor("the reset", () -> "密码修改成功！".equals(toast()));
        // 13800138000 is zhangsan's phone, so the reset password applies to that account.
        logsIn("zhangsan", "tel12345");
    }

    @Test
    public void theCodeCountdownGoesOnWhileTheUserReadsTheSms() {
        ForgetPwdActivity forget = openFromLogin();
        click(forget, R.id.c_layout_phone);
        // The controller is built by hand from the started intent, instead of through follow, so
        // the test can drive lifecycle calls on it.
        ActivityController<PhoneActivity> controller =
                Robolectric.buildActivity(PhoneActivity.class, shadowOf(forget).getNextStartedActivity()).setup();
        PhoneActivity phone = controller.get();
        waitFor("the captcha", () -> server.lastCaptcha() != null);
        settle();
        type(phone, R.id.et_phone_pwd, "13800138000");
        type(phone, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        settle();
        click(phone, R.id.tv_get_yzm);
        waitFor("the countdown", () -> text(phone, R.id.tv_get_yzm).endsWith("s重新获取"));
        controller.pause().stop().restart().start().resume();  // to the SMS app and back
        // One second after coming back the label still counts down, so leaving the screen did not
        // stop the timer.
        advance(1000);
        assertTrue(text(phone, R.id.tv_get_yzm), text(phone, R.id.tv_get_yzm).endsWith("s重新获取"));
        // Sixty more seconds outlast the countdown, after which the label reads get-code again and
        // the button is enabled.
        advance(60_000);
        assertEquals("获取验证码", text(phone, R.id.tv_get_yzm));
        assertTrue(phone.findViewById(R.id.tv_get_yzm).isEnabled());
    }

    @Test
    public void manualAppealShowsTheServiceQq() {
        ForgetPwdActivity forget = openFromLogin();
        click(forget, R.id.c_layout_person);
        PersonActivity person = follow(forget, PersonActivity.class);
        assertEquals("人工申诉", text(person, R.id.tv_title));
        // The QQ numbers come from the server, so the test waits until the label holds both,
        // joined by an ampersand.
        waitFor("the QQ numbers", () -> text(person, R.id.tv_qq2).equals("800012345 & 800067890"));
    }
}
