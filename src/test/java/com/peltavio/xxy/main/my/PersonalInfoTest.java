/*
 * Robolectric tests that drive the personal info screen, reached from the my tab, through every
 * phone flow: binding a number with its checks in order, how the number is masked, unbinding after
 * a picture-code check and an SMS, changing to a new number, and refreshing the picture code after
 * an SMS was sent. Each test starts with openInfo, which logs a user in and stores the info
 * screen's controller in infoScreen. Flows that end by starting the info screen again hand that
 * intent to infoScreen, so the same activity shows the result. Phone numbers are checked both on
 * screen and in the server's stored user.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.personal.PersonalInfoActivity;
import com.peltavio.xxy.main.my.personal.bindphone.BindPhoneActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.UnBindPhoneActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.change_phone.ChangePhoneActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.change_phone.ChangePhoneBindActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.yz.GetSMSActivity;
import com.peltavio.xxy.main.my.personal.unbindphone.yz.SecurityYZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Personal info and the phone: binding, the security check, unbinding by SMS and changing it. */
public class PersonalInfoTest extends AppTestBase {

    /**
     * Kept so a test can hand a returning intent to the very info activity it opened, rather than
     * building a second one.
     */
    private ActivityController<PersonalInfoActivity> infoScreen;

    private PersonalInfoActivity openInfo(String user) {
        seedLogin(user);
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_perfect);
        // The info screen is built from the intent the my tab actually started, so it gets
        // whatever extras the real tap put on it.
        infoScreen = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return infoScreen.get();
    }

    private String phoneOf(String user) {
        // Screens.item returns null for an unknown user, so this needs the user to exist or it
        // throws.
        return Screens.item(server, "users", "userName", user).get("telephone").getAsString();
    }

    /** Types the picture code and asks for the SMS to this phone; the code it brings. */
    private String smsTo(android.app.Activity screen, String phone) {
        type(screen, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        click(screen, R.id.tv_yzm_sms);
        // Both conditions are needed: the toast alone could come before the server records the
        // code, and the code alone could belong to an earlier request, so the returned code is
        // never null.
        waitFor("the SMS to " + phone, () -> "短信验证码已发送".equals(toast()) && server.lastSms(phone) != null);
        return server.lastSms(phone);
    }

    @Test
    public void bindAPhoneChecksEachInputThenShowsTheMaskedNumber() {
        PersonalInfoActivity info = openInfo("lisi");
        assertEquals("可绑定手机号", text(info, R.id.tv_phone));
        assertEquals("测试人民医院", text(info, R.id.tv_hospital));
        assertEquals("内科", text(info, R.id.tv_department));
        assertEquals("医师", text(info, R.id.tv_department_title));
        assertEquals("暂无", text(info, R.id.tv_my_agent));

        click(info, R.id.rl_phone);
        Intent request = shadowOf(info).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), request.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request).setup().get();
        // The bind screen fetches its picture code when it opens, and the test must wait for it
        // before typing it.
        waitFor("the picture code", () -> server.lastCaptcha() != null);
        settle();
        click(bind, R.id.tv_get_yzm_sms);
        assertEquals("手机号不能为空", toast());
        // Eleven digits that are still refused, so the format check looks at more than the length.
        type(bind, R.id.et_phone_number, "12345678901");
        click(bind, R.id.tv_get_yzm_sms);
        assertEquals("手机号格式不正确", toast());
        type(bind, R.id.et_phone_number, "13800138000");
        click(bind, R.id.tv_get_yzm_sms);
        assertEquals("图形验证码不能为空", toast());
        type(bind, R.id.et_yzm_picture, server.lastCaptcha());
        // 13800138000 is the number zhangsan already has, so the server refuses it. Typing the
        // picture code starts this check without any click.
        waitFor("a phone already bound refused", () -> "该手机号已被绑定".equals(toast()));

        type(bind, R.id.et_phone_number, "13912345678");
        // Clearing and retyping the picture code makes the screen check it again, so the server
        // sees a second checkCode request, which the next wait counts.
        type(bind, R.id.et_yzm_picture, "");
        settle();
        type(bind, R.id.et_yzm_picture, server.lastCaptcha());
        waitFor("the picture code checked", () -> server.requests.stream().filter(r -> r.startsWith("user/updatePhone/checkCode")).count() == 2);
        settle();
        click(bind, R.id.btn_bind);
        assertEquals("短信验证码不能为空", toast());
        type(bind, R.id.et_yzm_sms, "123456");
        click(bind, R.id.btn_bind);
        // An SMS code was typed but never requested, so binding is refused before anything is
        // sent.
        assertEquals("请先获取短信验证码", toast());
        click(bind, R.id.tv_get_yzm_sms);
        waitFor("the SMS", () -> "短信验证码已发送".equals(toast()));
        // The countdown may already have ticked once, so a 59s label is read as 60s.
        assertEquals("60s重新获取", text(bind, R.id.tv_get_yzm_sms).replace("59s", "60s"));
        type(bind, R.id.et_yzm_sms, server.lastSms("13912345678"));
        click(bind, R.id.btn_bind);
        waitFor("the phone bound", bind::isFinishing);
        assertEquals("13912345678", phoneOf("lisi"));

        // Robolectric does not pass a result back by itself, so the bind screen's result code and
        // intent are handed to the info screen here.
        shadowOf(info).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The mask keeps the first three and last four digits: 13912345678 becomes 139, then four
        // stars, then 5678.
        assertEquals("139****5678", text(info, R.id.tv_phone));
    }

    @Test
    public void aPhoneRepeatingItsMiddleDigitsShowsOnlyTheMiddleMasked() {
        // The middle digits 1234 repeat as the last four, and only the middle is hidden. So
        // masking works by position, not by replacing every copy of the digits.
        Screens.item(server, "users", "userName", "zhangsan").addProperty("telephone", "13812341234");
        assertEquals("138****1234", text(openInfo("zhangsan"), R.id.tv_phone));
    }

    @Test
    public void unbindThePhoneAfterTheSecurityCheckAndAnSms() {
        PersonalInfoActivity info = openInfo("zhangsan");
        // zhangsan is seeded with 13800138000, shown masked as 138****8000.
        assertEquals("138****8000", text(info, R.id.tv_phone));
        click(info, R.id.rl_phone);
        UnBindPhoneActivity manage = follow(info, UnBindPhoneActivity.class);
        waitFor("the picture code", () -> server.lastCaptcha() != null);
        settle();
        click(manage, R.id.btn_unbind);
        SecurityYZActivity check = follow(manage, SecurityYZActivity.class);
        assertEquals("当前绑定手机号:138****8000", text(check, R.id.tv_number));
        click(check, R.id.btn_next);
        assertEquals("验证码不能为空！", toast());
        type(check, R.id.et_pwd_yzm_picture, server.lastCaptcha());
        click(check, R.id.btn_next);
        // The picture code is checked on the server, so the next screen starts later and the test
        // waits for it.
        waitFor("the SMS step", () -> shadowOf(check).peekNextStartedActivity() != null);
        GetSMSActivity sms = follow(check, GetSMSActivity.class);
        click(sms, R.id.btn_unbind);
        assertEquals("验证码不能为空！", toast());
        click(sms, R.id.tv_yzm_sms);
        waitFor("the SMS", () -> server.lastSms("13800138000") != null);
        settle();                                // the answer, with its code's key, lands in the app
        type(sms, R.id.et_pwd_yzm_picture, server.lastSms("13800138000"));
        click(sms, R.id.btn_unbind);
        waitFor("the phone unbound", () -> "已成功取消绑定的手机号！".equals(toast()));
        // Unbinding leaves the stored telephone as an empty string, not a missing key.
        assertEquals("", phoneOf("zhangsan"));
        Intent back = shadowOf(sms).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), back.getComponent().getClassName());
        // The SMS screen goes back by starting the info screen, and delivering that intent to the
        // open one must reset its label to the unbound text.
        infoScreen.newIntent(back);
        assertEquals("可绑定手机号", text(info, R.id.tv_phone));
    }

    @Test
    public void changeThePhoneVerifiesTheCurrentOneThenBindsTheNew() {
        PersonalInfoActivity info = openInfo("zhangsan");
        click(info, R.id.rl_phone);
        UnBindPhoneActivity manage = follow(info, UnBindPhoneActivity.class);
        waitFor("the picture code", () -> server.lastCaptcha() != null);
        settle();
        click(manage, R.id.btn_change_bind);
        ChangePhoneActivity verify = follow(manage, ChangePhoneActivity.class);
        assertEquals("当前绑定手机号:138****8000", text(verify, R.id.tv_number));
        click(verify, R.id.tv_yzm_sms);
        // Asking for an SMS with no picture code is refused at once with a toast.
        assertEquals("验证码不能为空！", toast());
        String code = smsTo(verify, "13800138000");
        click(verify, R.id.btn_next);
        waitFor("no SMS code typed", () -> "短信验证码不能为空".equals(toast()));
        type(verify, R.id.et_pwd_sms_picture, code);
        click(verify, R.id.btn_next);
        waitFor("the new phone step", () -> shadowOf(verify).peekNextStartedActivity() != null);
        ChangePhoneBindActivity bind = follow(verify, ChangePhoneBindActivity.class);
        // lastCaptcha could still hold the previous screen's code, so the test also waits for a
        // second getVerifyCode request, the one the bind screen makes itself.
        waitFor("a new picture code", () -> server.lastCaptcha() != null && server.requests.stream().filter(r -> r.startsWith("user/register/getVerifyCode")).count() >= 2);
        settle();
        click(bind, R.id.btn_bind);
        assertEquals("图片验证码不能为空!", toast());
        type(bind, R.id.et_phone, "13687654321");
        // The new number is typed first, because smsTo sends the code to whatever number is on
        // screen.
        type(bind, R.id.et_pwd_sms_picture, smsTo(bind, "13687654321"));
        click(bind, R.id.btn_bind);
        waitFor("the new phone bound", () -> "手机号绑定成功".equals(toast()));
        assertEquals("13687654321", phoneOf("zhangsan"));
        Intent back = shadowOf(bind).getNextStartedActivity();
        // The bind screen's returning intent goes to the existing info screen, which then masks
        // the new number as 136****4321.
        infoScreen.newIntent(back);
        assertEquals("136****4321", text(info, R.id.tv_phone));
    }

    @Test
    public void aNewPictureAfterTheSmsLeavesTheSmsCodeValid() {
        PersonalInfoActivity info = openInfo("zhangsan");
        click(info, R.id.rl_phone);
        UnBindPhoneActivity manage = follow(info, UnBindPhoneActivity.class);
        waitFor("the picture code", () -> server.lastCaptcha() != null);
        settle();
        click(manage, R.id.btn_change_bind);
        ChangePhoneActivity verify = follow(manage, ChangePhoneActivity.class);
        String code = smsTo(verify, "13800138000");
        // Picture requests are counted before the refresh, so the wait below can tell when a new
        // one has been made.
        long pictures = server.requests.stream().filter(r -> r.startsWith("user/register/getVerifyCode")).count();
        click(verify, R.id.iv_picture);
        waitFor("a new picture code", () -> server.requests.stream().filter(r -> r.startsWith("user/register/getVerifyCode")).count() > pictures);
        settle();
        type(verify, R.id.et_pwd_sms_picture, code);
        click(verify, R.id.btn_next);
        // The next step still opens, so the SMS code sent before the refresh is still accepted.
        waitFor("the new phone step", () -> shadowOf(verify).peekNextStartedActivity() != null);
    }
}
