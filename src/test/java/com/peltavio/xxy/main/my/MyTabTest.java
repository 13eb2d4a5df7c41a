/*
 * Exercises the my tab of MainActivity and supplies the helpers the other tests in this package
 * use to reach it. openMyTab builds the main activity, selects the my item in the bottom
 * navigation and waits until the tab's mobile field is filled. tab finds the MyFragment view among
 * the fragment manager's fragments, and tap clicks a view in it and then advances the clock. The
 * tests check the header, the unread dot, the sign-in state and the review badge, that each entry
 * starts its own screen, how the hospital entry switches between applying and withdrawing, and the
 * avatar flow from album or camera through crop to upload.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.customer.CustomerActivity;
import com.peltavio.xxy.main.my.discuss.UnDiscussActivity;
import com.peltavio.xxy.main.my.fav.MyFavoriteActivity;
import com.peltavio.xxy.main.my.feed.FeedBackActivity;
import com.peltavio.xxy.main.my.history.HistoryActivity;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.main.my.message.MessageActivity;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.main.my.order_pay.OrderPayedActivity;
import com.peltavio.xxy.main.my.personal.PersonalInfoActivity;
import com.peltavio.xxy.main.my.set.AboutUsActivity;
import com.peltavio.xxy.main.my.set.SetActivity;
import com.peltavio.xxy.main.my.share.AgentActivity;
import com.peltavio.xxy.main.my.sign.SignActivity;
import com.peltavio.xxy.main.my.sub_exam.SubscribeExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The my tab itself: its header, dot, sign-in state, badge, avatar and every entry. */
public class MyTabTest extends AppTestBase {

    /** Opens the main screen of the stored login, and its my tab, and waits for the profile. */
    static MainActivity openMyTab() {
        // setup runs create, start and resume; a login must already be seeded, because the tab
        // loads that user's profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.menu_my);
        // The clock is moved on a little so the selected fragment is attached before tab() looks
        // for it.
        advance(10);
        // tab() may still return null while the fragment is missing, and an empty mobile text
        // means the profile has not arrived; contentEquals compares the CharSequence without
        // converting it to a String.
        waitFor("my profile", () -> tab(main) != null && !"".contentEquals(((TextView) tab(main).findViewById(R.id.tv_mobile)).getText()));
        return main;
    }

    /**
     * Returns the view of the first MyFragment in the manager's list, or null if none is attached
     * yet.
     */
    static View tab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The tab has its sign-in answer (its text reads the same before). */
    static boolean signInLoaded(MainActivity main) {
        // Any attached MyFragment with a non-null bean counts as loaded.
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment && ((MyFragment) f).bean != null);
    }

    static String tabText(MainActivity main, int id) {
        return ((TextView) tab(main).findViewById(id)).getText().toString();
    }

    /**
     * Each tap advances the clock by the same amount, so a started activity or dialog is queued
     * before the caller looks; the call throws if the tab is not shown, since tab() then returns
     * null.
     */
    static void tap(MainActivity main, int id) {
        tab(main).findViewById(id).performClick();
        advance(10);
    }

    @Test
    public void headerShowsProfileUnreadDotAndSignInState() {
        seedLogin("zhangsan");
        MainActivity main = openMyTab();
        assertEquals("张三", tabText(main, R.id.tv_name));
        assertEquals("zhangsan", tabText(main, R.id.tv_mobile));
        assertEquals("测试人民医院", tabText(main, R.id.tv_belong));
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.tv_my_share).getVisibility()); // an agent: the invitations entry
        waitFor("the unread dot", () -> tab(main).findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
        // The wait needs signInLoaded as well as the text, because the unsigned text alone does
        // not show that the answer has come.
        waitFor("today's sign-in state", () -> "今日未签到".equals(tabText(main, R.id.tv_qd)) && signInLoaded(main));

        tap(main, R.id.iv_message);
        assertNotNull(follow(main, MessageActivity.class));
        // Tapping iv_change_old opens SignActivity, which is expected to record exactly one
        // sign-in day on the server.
        tap(main, R.id.iv_change_old);
        SignActivity sign = follow(main, SignActivity.class);
        waitFor("the sign-in", () -> server.list("signDays").size() == 1);
        sign.finish();
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        seedLogin("zhangsan");
        MainActivity main = openMyTab();
        waitFor("the invitation entry", () -> tab(main).findViewById(R.id.tv_my_share).getVisibility() == View.VISIBLE);
        // Each pair is an entry view id and the screen that entry must start; tv_my_share is only
        // tapped after the wait above finds it visible.
        Object[][] entries = {
                {R.id.tv_perfect, PersonalInfoActivity.class}, {R.id.tv_order, MyOrderActivity.class},
                {R.id.tv_opinion, FeedBackActivity.class}, {R.id.tv_customer, CustomerActivity.class},
                {R.id.tv_set, SetActivity.class}, {R.id.tv_about, AboutUsActivity.class},
                {R.id.tv_buy, OrderPayedActivity.class}, {R.id.tv_fav, MyFavoriteActivity.class},
                {R.id.tv_my_history, HistoryActivity.class}, {R.id.tv_subscribe_exam, SubscribeExamActivity.class},
                {R.id.tv_discuss, UnDiscussActivity.class}, {R.id.tv_my_share, AgentActivity.class}};
        // getNextStartedActivity removes each intent from the queue, so every turn of the loop
        // checks only the start caused by its own tap.
        for (Object[] entry : entries) {
            tap(main, (Integer) entry[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void hospitalEntryOpensTheApplicationOrItsWithdrawal() {
        seedLogin("zhangsan");
        MainActivity main = openMyTab();
        // With no application stored, the hospital row starts HosActivity.
        tap(main, R.id.ll_my_belong);
        waitFor("the hospital screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JsonObject pending = new JsonObject();
        pending.addProperty("userID", "1001");
        pending.addProperty("HospitalName", "第二中心医院");
        // Once an application is on the server's list, tv_belong starts RevokeHosActivity instead
        // and passes the hospital name as the "hospital" extra.
        server.list("hospitalApplications").add(pending);
        tap(main, R.id.tv_belong);
        waitFor("the withdrawal screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent revoke = shadowOf(main).getNextStartedActivity();
        assertEquals(RevokeHosActivity.class.getName(), revoke.getComponent().getClassName());
        assertEquals("第二中心医院", revoke.getStringExtra("hospital"));
    }

    @Test
    public void badgeCountsPaidOrdersAwaitingReview() {
        seedLogin("zhangsan");
        // After Screens.noOrders, the two paid orders added here must give a count of 2 on the
        // discuss entry's badge.
        Screens.noOrders(server);
        server.list("orders").add(ReviewsTest.paidOrder(9001, "book", "护理学基础"));
        server.list("orders").add(ReviewsTest.paidOrder(9002, "video", "静脉输液"));
        MainActivity main = openMyTab();
        waitFor("the badge", () -> badge(tab(main).findViewById(R.id.tv_discuss)) != null);
        com.google.android.material.badge.BadgeDrawable badge = badge(tab(main).findViewById(R.id.tv_discuss));
        assertEquals(2, badge.getNumber());
        assertTrue(badge.isVisible());
    }

    /** The badge BadgeViewUtils keeps for a view (it draws on the view's overlay). */
    @SuppressWarnings("unchecked")
    static com.google.android.material.badge.BadgeDrawable badge(View view) {
        // Reads the private badges map of the BadgeViewUtils instance for the view's context by
        // reflection; a view with no badge gives null from Map.get, which lets waitFor poll until
        // a badge is attached, and a missing field fails the test with an AssertionError.
        try {
            java.lang.reflect.Field f = com.peltavio.xxy.utils.BadgeViewUtils.class.getDeclaredField("badges");
            f.setAccessible(true);
            return ((java.util.Map<View, com.google.android.material.badge.BadgeDrawable>)
                    f.get(com.peltavio.xxy.utils.BadgeViewUtils.getInstance(view.getContext()))).get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void avatarFromTheAlbumOrTheCameraIsCroppedUploadedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any tap, so neither the album flow nor the camera flow below meets a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        seedLogin("zhangsan");
        MainActivity main = openMyTab();

        // album: the gallery hands back a picture's Uri
        tap(main, R.id.iv_head);
        // The dialog's tv_qr_code entry starts an ACTION_PICK intent, and returning a content Uri
        // from it leads the screen to start the crop action.
        dialogWith(R.id.tv_qr_code).findViewById(R.id.tv_qr_code).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop writes the square picture to the output file and returns it
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The crop's output extra is a file Uri; no crop app runs here, so the test writes a
        // 100×100 JPEG at quality 90 to that path itself and also returns the bitmap as the "data"
        // extra.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream os = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor("the saved avatar", () -> "头像保存成功".equals(toast()));
        // The upload must leave a headPhoto URL under the server's uploads/USER_HEADPHOTO/ path in
        // that user's stored record.
        String photo = Screens.item(server, "users", "userName", "zhangsan").get("headPhoto").getAsString();
        assertTrue(photo, photo.startsWith(server.baseUrl() + "uploads/USER_HEADPHOTO/"));

        // camera: the camera app writes to the Uri it was given, then the same crop follows
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Robolectric's package manager knows no camera, so a ResolveInfo is registered for
        // ACTION_IMAGE_CAPTURE to let the capture intent resolve.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        tap(main, R.id.iv_head);
        dialogWith(R.id.tv_save).findViewById(R.id.tv_save).performClick();
        Intent shot = shadowOf(main).getNextStartedActivity();
        assertEquals(capture.getAction(), shot.getAction());
        // The output Uri belongs to the app's own provider authority; a RESULT_OK with null data
        // then leads to a crop of that same Uri, since the picture is expected there.
        Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.peltavio.xxy.provider", target.getAuthority());
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        Intent crop2 = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop2.getAction());
        assertEquals(target, crop2.getData());
    }
}
