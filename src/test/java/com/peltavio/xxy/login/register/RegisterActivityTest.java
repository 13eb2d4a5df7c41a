/*
 * Robolectric tests for the registration screen, which the login screen opens for a result. The
 * happy path types a new phone, the server-issued image captcha and SMS code and matching
 * passwords, and ticks the agreement. Success finishes the screen with result code 10, and its
 * result intent is handed back to login, which then shows the new phone in its account field. The
 * refusal tests check that local input errors never send the registration request, and that a
 * wrong captcha stops the SMS request and brings a new captcha.
 */
package com.peltavio.xxy.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Builds the register screen from the very intent login started, so any extras on it are kept.
     * It then waits for the captcha the screen fetches when it opens.
     */
    private RegisterActivity openWithCaptcha(LoginActivity login) {
        click(login, R.id.tv_user_register);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        waitFor("the captcha", () -> server.lastCaptcha() != null);
        return a;
    }

    @Test
    public void newUserRegistersAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity a = openWithCaptcha(login);
        type(a, R.id.et_account, "13600136000");
        // Typing the phone starts a server check of the number. Settling lets that check finish
        // before the captcha is typed.
        settle();
        type(a, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        click(a, R.id.tv_get_yzm);
        waitFor("the SMS", () -> "短信验证码发送成功！".equals(toast()));
        type(a, R.id.et_pwd_yzm, server.lastSms("13600136000"));
        type(a, R.id.et_pwd, "new12345");
        type(a, R.id.et_pwd_re, "new12345");
        click(a, R.id.iv_agree);
        click(a, R.id.btn_register);
        waitFor("registration", a::isFinishing);
        assertEquals("注册成功", toast());
        // 10 is the result code that a finished registration hands back to login.
        assertEquals(10, shadowOf(a).getResultCode());

        // Delivers the result to login by hand. Login's account field then holds the phone that
        // was just registered.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), 10, shadowOf(a).getResultIntent());
        assertEquals("13600136000", text(login, R.id.et_account));
        type(login, R.id.et_pwd, "new12345");
        click(login, R.id.iv_agree);
        click(login, R.id.btn_login);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
    }

    @Test
    public void registeredPhoneAndWrongCaptchaAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity a = openWithCaptcha(login);
        type(a, R.id.et_account, "13800138000");
        // Typing an already registered phone is flagged by a toast without any tap. Asking for an
        // SMS then repeats the refusal, ending with an exclamation mark.
        waitFor("the phone check", () -> "该手机号已注册".equals(toast()));
        click(a, R.id.tv_get_yzm);
        assertEquals("该手机号已注册！", toast());

        type(a, R.id.et_account, "13600136000");
        settle();
        String first = server.lastCaptcha();
        // Any captcha other than the issued one: 0000, or 1111 when the issued code is 0000.
        type(a, R.id.et_pwd_yzm_picture, "0000".equals(first) ? "1111" : "0000");
        click(a, R.id.tv_get_yzm);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A wrong captcha makes the screen fetch a fresh one, the second getVerifyCode request,
        // and no SMS request is ever sent.
        waitFor("a new captcha", () -> server.requests.stream().filter(r -> r.startsWith("user/register/getVerifyCode")).count() == 2);
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("user/register/getVerifySMS")));
    }

    @Test
    public void inputChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity a = openWithCaptcha(login);
        // Checks run in a fixed order: phone, password, repeat, codes, agreement, then password
        // strength last. Each fix reveals the next message.
        click(a, R.id.btn_register);
        assertEquals("输入的手机号有误", dialogText());
        type(a, R.id.et_account, "13600136000");
        click(a, R.id.btn_register);
        assertEquals("输入密码不能为空", dialogText());
        type(a, R.id.et_pwd, "new12345");
        type(a, R.id.et_pwd_re, "new12346");
        click(a, R.id.btn_register);
        assertEquals("两次输入密码不一致", dialogText());
        type(a, R.id.et_pwd_re, "new12345");
        click(a, R.id.btn_register);
        assertEquals("验证码不能为空", dialogText());
        // ABCD and 123456 are arbitrary values that only get past the emptiness check.
        type(a, R.id.et_pwd_yzm_picture, "ABCD");
        type(a, R.id.et_pwd_yzm, "123456");
        settle();
        click(a, R.id.btn_register);
        assertEquals("请阅读并同意用户协议与隐私政策", dialogText());
        click(a, R.id.iv_agree);
        // With the agreement now ticked, all-digit passwords reach the letters-and-digits rule.
        type(a, R.id.et_pwd, "12345678");
        type(a, R.id.et_pwd_re, "12345678");
        click(a, R.id.btn_register);
        assertEquals("密码为6 - 20位,必须包含字母和数字！", dialogText());
        // No attempt in this test sent the registration request.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("user/register/userRegister")));
    }
}
