/*
 * Static helpers that the learn-screen tests call on Robolectric screens. They find the learn
 * fragment, lay view trees out so that lists bind their rows, poll until a text appears, and click
 * the row that holds it. They also check which activity was started next, search for nested
 * expandable lists and drive the last shown picker dialog. Polling rests on waitFor and withText
 * from AppTestBase, and tapText waits for its text before clicking, so a caller can tap a row
 * whose data has not yet arrived.
 */
package com.peltavio.xxy.main.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.main.MainActivity;

/** Helpers of the learn tests: find a shown text, tap its row, lay lists out, read the screen started next. */
public abstract class LearnTestBase extends AppTestBase {

    /**
     * Scans the fragment manager's fragments in order and returns the first LearnFragment; returns
     * null when the main screen holds none, so callers must check the result before using it.
     */
    public static LearnFragment learn(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnFragment) {
                return (LearnFragment) f;
            }
        }
        return null;
    }

    /** Lays the views out, tall enough that every section has its views. */
    public static void layout(View root) {
        // Passes a width of 1080 and a height of 6000 to AppTestBase's layout; the large height
        // keeps rows that a phone screen would leave off-screen among the laid-out children.
        layout(root, 1080, 6000);
    }

    /** Lays the views out again at their size (a list whose size changes binds its rows anew). */
    public static void relayout(View root) {
        layout(root, root.getWidth(), root.getHeight());
    }

    public static void waitForText(View root, String text) {
        waitFor(text, () -> {
            // An expandable list is laid out again at its current size, so its rows are not bound
            // anew while groups are being expanded; any other root gets the tall default layout on
            // each poll.
            if (root instanceof ExpandableListView) {
                relayout(root);
            } else {
                layout(root);
            }
            return withText(root, text) != null;
        });
    }

    public static void tapText(View root, String text) {
        waitForText(root, text);
        View row = withText(root, text);
        // Climbs from the text view to the ancestor whose parent is a RecyclerView, which is the
        // row item that holds an adapter's click listener. If no RecyclerView is above it, the
        // climb ends at the top of the tree and the click goes back to the text view itself.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getParent() instanceof RecyclerView ? row : withText(root, text)).performClick();
        // Advances by 10 through AppTestBase so that work posted by the click can run before the
        // caller checks its effects.
        advance(10);
    }

    public static Intent next(Activity main, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be checked only once; a second call returns the following intent or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " starts", next);
        // Compares full class names, so a class with the same simple name in another package fails
        // this check.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search that returns the first ExpandableListView strictly below root and never
     * root itself. It is used to reach the child list that an expanded group places inside its
     * parent list.
     */
    public static ExpandableListView findNested(View root) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child instanceof ExpandableListView) {
                    return (ExpandableListView) child;
                }
                ExpandableListView found = findNested(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheels of the picker showing last to these positions and confirms. */
    public static void pick(int... positions) {
        // Takes the most recently shown dialog; if no dialog has been shown, get(-1) throws.
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        View content = shown.get(shown.size() - 1).getWindow().getDecorView();
        java.util.List<org.jaaksi.pickerview.widget.PickerView> wheels = new java.util.ArrayList<>();
        collect(content, wheels);
        // Positions go to the wheels in the depth-first order in which collect found them. More
        // positions than wheels throws IndexOutOfBoundsException, and fewer positions leave the
        // remaining wheels unchanged.
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setSelectedPosition(positions[i]);
        }
        // Finds the confirm button by its label, then idles the main looper so that the picker's
        // callback reaches the screen before the caller asserts.
        withText(content, "确定").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static void collect(View root, java.util.List<org.jaaksi.pickerview.widget.PickerView> out) {
        // A PickerView is collected without searching inside it, so only the outermost wheel of
        // any nesting is counted.
        if (root instanceof org.jaaksi.pickerview.widget.PickerView) {
            out.add((org.jaaksi.pickerview.widget.PickerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Lets a list come to rest at the end, as a user's scroll does. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        layout(list);
        // setScrollState is private in RecyclerView. Invoking it with dragging and then idle fires
        // the scroll listeners' state changes, which is what a list that loads more at its end
        // reacts to.
        java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }
}
