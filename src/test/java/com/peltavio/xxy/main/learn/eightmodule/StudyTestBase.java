package com.peltavio.xxy.main.learn.eightmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the study screens' tests: the learn tab's grid, list rows and their texts. */
public abstract class StudyTestBase extends AppTestBase {

    /** Logs zhangsan in, opens the main screen's learn tab and taps the grid cell with this name; the Intent it starts. */
    protected Intent fromLearnGrid(String name) {
        seedLogin("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.menu_learn);
        advance(10);
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnFragment && f.isVisible()) {
                tab = f.getView();
            }
        }
        shadowOf(main).clearNextStartedActivities();
        row(tab.findViewById(R.id.rv_home), name).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen with this Intent, as Android would. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The stored item of a list whose key has this value; fails when none. */
    protected JsonObject item(String list, String key, String value) {
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + key + "=" + value + " in " + list);
    }

    /** Stores a login whose session the server no longer knows. */
    protected void expireSession() {
        LoginBean bean = new Gson().fromJson(server.loginJson("zhangsan"), LoginBean.class);
        bean.setSid("gone");
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "userInfo", bean);
    }

    /** The list's rows, all laid out (as on a tall screen). */
    protected static List<View> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        layout(list, 1080, 30000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The first row whose texts contain this text; fails when none. */
    protected static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The user scrolls the list to its end and lets it settle. */
    protected static void scrollToEnd(RecyclerView list) {
        rows(list);
        try {
            Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
