package com.peltavio.xxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.server.StandInServer;
import com.peltavio.xxy.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for each test and points the app at it; helpers to wait for the
 * network, follow the screens the app starts and read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("xxy.server", server.baseUrl());
        // each test is a new process: the screens' process-wide settings start as they are declared
        com.peltavio.xxy.main.learn.LearnFragment.index = 0;
        com.peltavio.xxy.answercard.AnswerCardPresenter.cardType = "6";
        com.peltavio.xxy.answercard.AnswerCardPresenter.isRMode = true;
        com.peltavio.xxy.answercard.AnswerCardPresenter.textSize = 17;
    }

    @After
    public void stopServer() {
        System.clearProperty("xxy.server");
        server.close();
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + " (toast: " + toast() + ", dialog: " + dialogText() + ")");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits a while for answers that show nothing on the screen, running the main looper. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted and delayed work (timers, countdowns) run for the given time. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores the login of a stand-in user, as a successful login does. */
    protected LoginBean seedLogin(String userName) {
        LoginBean bean = new Gson().fromJson(server.loginJson(userName), LoginBean.class);
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "userInfo", bean);
        return bean;
    }

    /**
     * Marks an order paid, as the payment provider's notice would: billing is not linked here, so only
     * tests do this. The papers of a paper order are handed out with it. Returns the order.
     */
    protected JsonObject markPaid(String outTradeNo) {
        synchronized (server) {
            JsonObject order = null;
            for (JsonElement e : server.list("orders")) {
                if (new JsonPrimitive(outTradeNo).equals(e.getAsJsonObject().get("OutTradeNo"))) {
                    order = e.getAsJsonObject();
                }
            }
            order.addProperty("Status", 1);
            order.addProperty("TradeNo", "T" + outTradeNo);
            order.addProperty("PayTime", StandInServer.utc(System.currentTimeMillis()));
            order.addProperty("end_time", StandInServer.utc(System.currentTimeMillis() + 365L * 86400000L));
            if ("paper".equals(order.get("order_code").getAsString())) {
                int left = order.get("num").getAsInt();
                String genre = order.get("genreId").getAsString();
                String top = genre;
                for (JsonElement e : server.list("paperDepartments")) {
                    JsonObject dept = e.getAsJsonObject();
                    if (genre.equals(dept.get("genre_id").getAsString()) && !"0".equals(dept.get("parent_id").getAsString())) {
                        top = dept.get("parent_id").getAsString();
                    }
                }
                JsonArray papers = server.list("orderPapers");
                for (JsonElement e : server.list("papers3g")) {
                    if (top.equals(e.getAsJsonObject().get("genre_id").getAsString()) && left-- > 0) {
                        JsonObject paper = e.getAsJsonObject().deepCopy();
                        paper.addProperty("id", papers.size() + 1);
                        paper.addProperty("out_trade_no", outTradeNo);
                        paper.addProperty("user_id", order.get("UserID").getAsString());
                        paper.addProperty("isAnswer", 0);
                        papers.add(paper);
                    }
                }
            }
            return order;
        }
    }

    /** The last order created. */
    protected JsonObject lastOrder() {
        JsonArray orders = server.list("orders");
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Ends every session, as a login elsewhere does. */
    protected void expireSessions() {
        server.sessions.clear();
    }

    /** The screen the activity starts next (once its answer is in), started as Android would start it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog, latest first, that holds the view with this id; null when none. */
    protected static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The title text of the prompt dialog showing last (the app's prompts show it in tv_title). */
    protected static String dialogText() {
        Dialog dialog = dialogWith(R.id.tv_title);
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps 确定 on the prompt dialog showing last. */
    protected static void tapOk() {
        dialogWith(R.id.tv_title).findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a user sees under a view, each followed by "|"; a list is laid out first, tall enough for all its rows. */
    public static String texts(View view) {
        if (view instanceof RecyclerView) {
            ShadowLooper.idleMainLooper();
            layout(view, 1080, 30000);
        }
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The shown view under root whose text is exactly this, laying lists out on the way as the next frame would; null when none. */
    public static TextView withText(View root, String text) {
        if (root instanceof RecyclerView && root.isLayoutRequested()) {
            layout(root, root.getWidth(), root.getHeight());
        }
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures the view at exactly this size and lays it out where it is. */
    public static void layout(View root, int w, int h) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getLeft() + w, root.getTop() + h);
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, but each test has its own storage
     * folders: the roots are dropped after each test, so a later test's files resolve.
     */
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
