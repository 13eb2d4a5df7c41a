/*
 * Starts the app under Robolectric from its launch intent and prints each screen it reaches. It
 * starts the launcher screen, runs the clock 5 s so that screen starts the next one, and then
 * builds that screen. If a user is given and the screen has a login button, it fills in and
 * submits the form. It then prints the prompt the login screen shows, or starts the screen the
 * login opens.
 */
package com.peltavio.xxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's launcher, against the backend stand-in, and
 * prints each screen it reaches. With -Dxxy.user and -Dxxy.password it logs in on the login
 * screen. Run: mvn -B test -Dtest=LaunchApp [-Dxxy.user=zhangsan -Dxxy.password=abc12345]
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        System.out.println("[launch] backend stand-in at " + server.baseUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launcher);
        // The launcher screen moves on after a timed delay; running the clock 5000 ms triggers
        // that move, and its started intent is built on the next line.
        advance(5000);
        screen = start(shadowOf(screen).getNextStartedActivity());
        String user = System.getProperty("xxy.user");
        if (user != null && screen.findViewById(R.id.btn_login) != null) {
            type(screen, R.id.et_account, user);
            type(screen, R.id.et_pwd, System.getProperty("xxy.password", ""));
            click(screen, R.id.iv_agree);
            click(screen, R.id.btn_login);
            Activity login = screen;
            // The login answer arrives on a background thread, so this waits until either a next
            // screen is queued or a prompt dialog shows.
            waitFor("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null || dialogText() != null);
            if (dialogText() != null) {
                System.out.println("[launch] the login screen says: " + dialogText());
                return;
            }
            start(shadowOf(login).getNextStartedActivity());
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so any screen can be started without
        // knowing it in advance; it must be an Activity subclass.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("[launch] reached " + cls.getSimpleName());
        return activity;
    }
}
