/*
 * Checks the notification list and the feedback form reached from the my tab. openFromTab logs in,
 * opens the tab, taps an entry and sets up the started activity with a Robolectric controller,
 * leaving the main activity in the main field; the test that needs lifecycle calls keeps that
 * controller. The notification tests read each row and its unread dot through unread, act with
 * clicks and long clicks, and compare the screen with the server's notices list. The feedback test
 * walks through each validation toast before making a valid submission.
 */
package com.peltavio.xxy.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.my.feed.FeedBackActivity;
import com.peltavio.xxy.main.my.message.MessageActivity;
import com.peltavio.xxy.main.my.message.detail.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Notifications (list, read, detail, delete, mark all read, clear) and feedback. */
public class MessagesTest extends AppTestBase {

    /**
     * Set by openFromTab, so it stays null until a test calls that.
     */
    private MainActivity main;

    private <T extends android.app.Activity> ActivityController<T> openFromTab(int entry, Class<T> screen) {
        seedLogin("zhangsan");
        main = MyTabTest.openMyTab();
        MyTabTest.tap(main, entry);
        // getNextStartedActivity removes the queued intent, so one tap yields exactly one screen
        // to build.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * A row counts as unread while its iv_point dot is visible; row is an adapter position in
     * rv_message.
     */
    private static boolean unread(MessageActivity list, int row) {
        return Screens.row(list.getWindow().getDecorView(), R.id.rv_message, row).findViewById(R.id.iv_point).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readANotificationShowsItsDetailByType() {
        ActivityController<MessageActivity> c = openFromTab(R.id.iv_message, MessageActivity.class);
        MessageActivity list = c.get();
        View root = list.getWindow().getDecorView();
        // Three notices are seeded; the first row's text starts with its title and ends with a
        // relative time ending in 前, followed by its summary.
        waitFor("the notifications", () -> Screens.list(root, R.id.rv_message).getAdapter().getItemCount() == 3);
        List<String> rows = Screens.rows(root, R.id.rv_message);
        assertTrue(rows.toString(), rows.get(0).startsWith("三基理论考试通知|") && rows.get(0).endsWith("前|请于本周五参加三基理论考试。|"));
        assertTrue(unread(list, 0));
        assertTrue(!unread(list, 1));

        // After the detail has been checked, the list is paused and resumed as on a return from
        // the detail, and only then is the first row's dot expected to disappear.
        Screens.row(root, R.id.rv_message, 0).performClick();
        waitFor("the detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        MessageDetailActivity detail = follow(list, MessageDetailActivity.class);
        assertEquals("学习", text(detail, R.id.tv_notice_type));
        assertEquals("考试时间：", text(detail, R.id.tv_effective_title));
        assertEquals("2026-12-18 14:00:00", text(detail, R.id.tv_effective_time));
        assertEquals("护理部", text(detail, R.id.tv_submit_user));
        c.pause().resume();
        waitFor("read", () -> !unread(list, 0));

        // Each of the three notices has a different type: the announcement shows a start-to-end
        // time range, while the shared-area notice hides the whole effective-time block.
        Screens.row(root, R.id.rv_message, 1).performClick();
        waitFor("the second detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        MessageDetailActivity notice = follow(list, MessageDetailActivity.class);
        assertEquals("公告", text(notice, R.id.tv_notice_type));
        assertEquals("2026-12-08 — 2026-12-20", text(notice, R.id.tv_effective_time));
        Screens.row(root, R.id.rv_message, 2).performClick();
        waitFor("the third detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        MessageDetailActivity shared = follow(list, MessageDetailActivity.class);
        assertEquals("共享专区", text(shared, R.id.tv_notice_type));
        assertEquals(View.GONE, shared.findViewById(R.id.ll_effective_time).getVisibility());
    }

    @Test
    public void deleteOneMarkAllReadAndClearAll() {
        MessageActivity list = openFromTab(R.id.iv_message, MessageActivity.class).get();
        View root = list.getWindow().getDecorView();
        waitFor("the notifications", () -> Screens.list(root, R.id.rv_message).getAdapter().getItemCount() == 3);
        // A long click asks for confirmation; after OK, both the adapter and the server's notices
        // list must go from three entries to two.
        Screens.row(root, R.id.rv_message, 1).performLongClick();
        assertEquals("确定删除此条消息？", dialogText());
        tapOk();
        waitFor("one deleted", () -> Screens.list(root, R.id.rv_message).getAdapter().getItemCount() == 2);
        assertEquals(2, server.list("notices").size());

        // tv_clear is expected to mark everything read and tv_delete to remove everything; with no
        // notices left, the empty layout c_layout_null becomes visible.
        click(list, R.id.tv_clear);
        waitFor("all read", () -> !unread(list, 0));
        click(list, R.id.tv_delete);
        waitFor("all cleared", () -> list.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("notices").size());
    }

    @Test
    public void feedbackChecksItsInputsAndSendsEveryChosenType() {
        FeedBackActivity feed = openFromTab(R.id.tv_opinion, FeedBackActivity.class).get();
        android.view.ViewGroup tags = feed.findViewById(R.id.flow_layout);
        // Six type tags are laid out; the first and fourth tags, children 0 and 3, must be sent as
        // types "1" and "4", that is, each child index plus one.
        assertEquals(6, tags.getChildCount());
        click(feed, R.id.btn_submit);
        assertEquals("请选择反馈类型！", toast());
        tags.getChildAt(0).performClick();
        tags.getChildAt(3).performClick();
        click(feed, R.id.btn_submit);
        // The checks run in this order: a type chosen, a description present, a description of at
        // least six characters; the four-character text fails the last check, while the
        // ten-character one passes.
        assertEquals("请输入问题描述！", toast());
        type(feed, R.id.et_feedback, "答案不对");
        click(feed, R.id.btn_submit);
        assertEquals("问题描述最少输入6字！", toast());
        type(feed, R.id.et_feedback, "第三题答案与解析不符");
        click(feed, R.id.btn_submit);
        waitFor("the feedback sent", feed::isFinishing);
        assertEquals("反馈成功", toast());
        // The types are stored under the key "type[]" as an array of strings.
        JsonArray types = server.list("feedbacks").get(0).getAsJsonObject().getAsJsonArray("type[]");
        assertEquals("[\"1\",\"4\"]", types.toString());
    }
}
