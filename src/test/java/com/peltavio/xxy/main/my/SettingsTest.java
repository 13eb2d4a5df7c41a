/*
 * Robolectric tests of the settings screen, opened from the my tab as zhangsan. They follow the
 * menu links, then change the password: empty fields give toasts, a mismatch or a weak password
 * gives a dialog, and a wrong old password is refused by the server. Signing out, deleting the
 * account and an expired session each end at login, checked by assertLeftForLogin. The stored
 * password is compared in the hashed form MD5Utils.sendMD5PWD gives.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.set.AboutUsActivity;
import com.peltavio.xxy.main.my.set.ChangePwdActivity;
import com.peltavio.xxy.main.my.set.SetActivity;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.web.WebActivity;

import org.junit.Test;

/** Settings: its menu, changing the password, signing out and deleting the account. */
public class SettingsTest extends AppTestBase {

    private SetActivity openSettings() {
        seedLogin("zhangsan");
        MainActivity main = MyTabTest.openMyTab();
        MyTabTest.tap(main, R.id.tv_set);
        return follow(main, SetActivity.class);
    }

    private static void assertLeftForLogin(android.app.Activity from) {
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, so login starts a fresh task with nothing left
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Leaving for login must also clear the saved userInfo.
        assertNull(SPUtils.getInstance().getData(from, "userInfo", LoginBean.class));
    }

    @Test
    public void menuOpensPasswordAboutAndTheTwoAgreements() {
        SetActivity set = openSettings();
        assertEquals("设置", text(set, R.id.tv_title));
        click(set, R.id.tv_modify);
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.tv_about);
        AboutUsActivity about = follow(set, AboutUsActivity.class);
        // Only the label is fixed; the version number after it is not checked.
        assertTrue(text(about, R.id.tv_version).startsWith("版本号："));
        click(set, R.id.tv_privacy_policy);
        Intent policy = shadowOf(set).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));
        click(set, R.id.tv_use_agreement);
        // Both agreements open the same web screen and differ only by their title extra.
        assertEquals("用户协议", shadowOf(set).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void changePasswordChecksEachInputAndTheOldPassword() {
        SetActivity set = openSettings();
        click(set, R.id.tv_modify);
        ChangePwdActivity pwd = follow(set, ChangePwdActivity.class);
        click(pwd, R.id.btn_register);
        assertEquals("原密码不能为空", toast());
        type(pwd, R.id.et_pwd_now, "abc12345");
        click(pwd, R.id.btn_register);
        assertEquals("新密码不能为空", toast());
        type(pwd, R.id.et_pwd_new, "new12345");
        click(pwd, R.id.btn_register);
        assertEquals("确认密码不能为空", toast());
        tapOk();
        type(pwd, R.id.et_pwd_new_pre, "new12346");
        click(pwd, R.id.btn_register);
        // A mismatch between the two new passwords is shown in a dialog, not a toast.
        assertEquals("两次密码输入不一致！", dialogText());
        tapOk();
        // "abcdefgh" matches in both fields but has no digit, so the password rule refuses it.
        type(pwd, R.id.et_pwd_new, "abcdefgh");
        type(pwd, R.id.et_pwd_new_pre, "abcdefgh");
        click(pwd, R.id.btn_register);
        assertEquals("密码为6 - 20位,必须包含字母和数字！", dialogText());
        tapOk();

        type(pwd, R.id.et_pwd_now, "wrong1234");
        type(pwd, R.id.et_pwd_new, "new12345");
        type(pwd, R.id.et_pwd_new_pre, "new12345");
        click(pwd, R.id.btn_register);
        // The inputs pass the local checks, so the server must be the one to refuse the old
        // password.
        waitFor("the wrong old password", () -> "旧密码错误".equals(toast()));

        type(pwd, R.id.et_pwd_now, "abc12345");
        click(pwd, R.id.btn_register);
        waitFor("the change", () -> "修改密码成功,请重新登录".equals(toast()));
        assertLeftForLogin(pwd);
        // The server stores the password hashed, so the new one is compared after the same
        // hashing.
        assertEquals(MD5Utils.sendMD5PWD("new12345"),
                Screens.item(server, "users", "userName", "zhangsan").get("password").getAsString());
    }

    @Test
    public void signOutLeavesForLogin() {
        SetActivity set = openSettings();
        click(set, R.id.tv_out);
        assertLeftForLogin(set);
    }

    @Test
    public void deleteAccountRemovesItAfterConfirming() {
        SetActivity set = openSettings();
        click(set, R.id.logout);
        assertEquals("是否要注销账号？\n注销后数据不可恢复！", dialogText());
        tapOk();
        // After deletion the app shows the login_403 text, and confirming it leads to login.
        waitFor("the account deleted", () -> getString(R.string.login_403).equals(dialogText()));
        assertNull(Screens.item(server, "users", "userName", "zhangsan"));
        tapOk();
        assertLeftForLogin(set);
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        SetActivity set = openSettings();
        // The saved session id is replaced with one the server does not accept, so the next
        // request fails as expired.
        LoginBean stale = SPUtils.getInstance().getData(set, "userInfo", LoginBean.class);
        stale.setSid("expired");
        SPUtils.getInstance().saveData(set, "userInfo", stale);
        click(set, R.id.tv_modify);
        ChangePwdActivity pwd = follow(set, ChangePwdActivity.class);
        type(pwd, R.id.et_pwd_now, "abc12345");
        type(pwd, R.id.et_pwd_new, "new12345");
        type(pwd, R.id.et_pwd_new_pre, "new12345");
        click(pwd, R.id.btn_register);
        waitFor("the expiry prompt", () -> getString(R.string.login_403).equals(dialogText()));
        tapOk();
        assertLeftForLogin(pwd);
        // The expired request must not change the password, so the old hash stays.
        assertEquals(MD5Utils.sendMD5PWD("abc12345"),
                Screens.item(server, "users", "userName", "zhangsan").get("password").getAsString());
    }

    /**
     * The test class is not a Context, so strings are read through the Robolectric application.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
