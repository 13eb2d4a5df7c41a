/*
 * Opens the answer card for wrong question, favourite and note review (card types 8_1, 8_2 and
 * 8_3). The wrong question test starts from ErrorSubjectActivity as a user would. The others build
 * the list model directly with listed and pass it to openReview. Each test then answers or marks
 * the question, opens the recite list from the settings, removes a row and waits until both the
 * server record and the list reflect the removal.
 */
package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.recite.PracticeReciteActivity;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Wrong / favourite / note review (card types 8_1, 8_2, 8_3), opened as a tap on learn's lists opens it. */
public class ReviewCardTest extends CardTestBase {

    /** The list model learn's wrong/favourite/note tabs build from their answer: one question type of the practice paper. */
    ErrorSubjectModel listed(String testId) {
        // Finds the question by TestID in the papers, deep-copies it so the server's paper stays
        // untouched, and adds ExamID and PaperID "701". It then wraps the copy in one question
        // type carrying the original Type and Style with TestCount 1, and in one page whose counts
        // are 1. The result is deserialised with Gson and given setDataList(getData(), -1), and an
        // unknown id fails the test.
        JsonObject question = null;
        for (JsonElement p : server.list("papers")) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("testList")) {
                for (JsonElement q : t.getAsJsonObject().getAsJsonArray("list")) {
                    if (q.getAsJsonObject().get("TestID").getAsString().equals(testId)) {
                        question = q.getAsJsonObject().deepCopy();
                        question.addProperty("ExamID", "701");
                        question.addProperty("PaperID", "701");
                        JsonObject type = new JsonObject();
                        type.add("Type", t.getAsJsonObject().get("Type"));
                        type.add("Style", t.getAsJsonObject().get("Style"));
                        type.addProperty("TestCount", 1);
                        JsonArray qs = new JsonArray();
                        qs.add(question);
                        type.add("list", qs);
                        JsonArray types = new JsonArray();
                        types.add(type);
                        JsonObject page = new JsonObject();
                        page.addProperty("dataCount", 1);
                        page.addProperty("pageCount", 1);
                        page.add("list", types);
                        ErrorSubjectModel model = new Gson().fromJson(page, ErrorSubjectModel.class);
                        model.setDataList(model.getData(), -1);
                        return model;
                    }
                }
            }
        }
        throw new AssertionError("no question " + testId);
    }

    /**
     * Starts on index 0 of the one-question model and checks that the title extra became the page
     * title.
     */
    AnswerCardActivity openReview(String cardType, String title, String testId) {
        seedLogin("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("data", listed(testId));
        intent.putExtra("title", title);
        intent.putExtra("index", 0);
        intent.putExtra("card_type", cardType);
        AnswerCardActivity card = open(intent);
        assertEquals(title, text(card, R.id.tv_title));
        return card;
    }

    /** Opens the recite list from the settings (背题) and lays out its rows. */
    PracticeReciteActivity recite(AnswerCardActivity card) {
        click(card, R.id.ll_model);
        dialogWith(R.id.tv_mode_bt).findViewById(R.id.tv_mode_bt).performClick();
        return follow(card, PracticeReciteActivity.class);
    }

    static RecyclerView rows(PracticeReciteActivity recite) {
        RecyclerView list = recite.findViewById(R.id.rv_data);
        // Laid out afresh on every call, so that rows added or removed since the last call show up
        // in the child count.
        layout(list, 1080, 1800);
        return list;
    }

    @Test
    public void wrongQuestionIsRedoneAndRemovedFromTheReciteList() {
        LearnFragment.index = 0;                                  // the hospital's wrong questions
        seedLogin("zhangsan");
        ErrorSubjectActivity wrongs = Robolectric.buildActivity(ErrorSubjectActivity.class).setup().get();
        // Reaches the first tab's list through the pager adapter's fragment view, because the list
        // lives in that fragment and not in the activity's own layout.
        RecyclerView shown = ((MyFragmentPagerAdapter) ((ViewPager) wrongs.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView().findViewById(R.id.rv_home);
        waitFor("the wrong questions", () -> {
            shown.measure(0, 0);
            shown.layout(0, 0, 1080, 1800);
            return shown.getChildCount() == 4;                   // three and the end line
        });
        shown.getChildAt(0).performClick();
        AnswerCardActivity card = open(shadowOf(wrongs).getNextStartedActivity());
        assertEquals("错题重做", text(card, R.id.tv_title));
        choose(card, "A");
        assertEquals("正确答案：B", pageText(card, R.id.tv_right_answer_choose));
        go(card, 3);
        choose(card, "B");                                        // true/false: 错, right
        waitFor("both answers logged", () -> requests("exam_practice/record_practice_log").size() == 2);
        for (String logged : requests("exam_practice/record_practice_log")) {
            // Each log carries examID 301, the exam the wrong question came from, not the review
            // screen.
            assertTrue(logged, logged.contains("\"examID\":\"301\""));
        }
        assertTrue(requests("exam_practice/record_practice_log").get(1).contains("\"isRight\":\"true\""));
        click(card, R.id.ll_submit);
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(AnswerResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the review card type as "type", here "8_1".
        assertEquals("8_1", result.getStringExtra("type"));

        PracticeReciteActivity recite = recite(card);
        assertEquals("错题重做", text(recite, R.id.tv_title));
        RecyclerView list = rows(recite);
        assertEquals(3, list.getChildCount());
        assertEquals("答案：B、 40～60滴", ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer_show)).getText().toString());
        // Removing a row deletes the wrongs record for question 5001 on the server, after which
        // the rebuilt list has two rows.
        list.getChildAt(0).findViewById(R.id.tv_remove_practice).performClick();
        waitFor("the removal", () -> record("wrongs", "5001") == null);
        waitFor("two left", () -> rows(recite).getChildCount() == 2);
    }

    @Test
    public void noteOfABTypeSubQuestionIsWrittenAndRemoved() {
        AnswerCardActivity card = openReview("8_3", "我的笔记", "9107");
        click(card, R.id.ll_note);
        android.app.Dialog note = dialogWith(R.id.et_note);
        ((android.widget.EditText) note.findViewById(R.id.et_note)).setText("针头放利器盒");
        note.findViewById(R.id.btn_submit).performClick();
        waitFor("the note", () -> "笔记保存成功".equals(toast()));
        // A note on a B type question is stored against the parent 9107, with the sub-question
        // 91071 as ChildTestID.
        assertEquals("91071", record("notes", "9107").get("ChildTestID").getAsString());

        PracticeReciteActivity recite = recite(card);
        RecyclerView list = rows(recite);
        // The note's recite list has two rows here, one fewer than the wrong questions' three.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.tv_remove_practice).performClick();
        waitFor("the note removed", () -> record("notes", "9107") == null);
        waitFor("one row left", () -> rows(recite).getChildCount() == 1);
    }

    @Test
    public void favouriteIsReviewedAndRemovedFromTheReciteList() {
        AnswerCardActivity card = openReview("8_2", "我的收藏", "9102");
        visible(card, R.id.iv_collect).get(0).performClick();
        waitFor("the favourite", () -> "收藏成功".equals(toast()));
        choose(card, "A");
        assertEquals("我的答案：A", pageText(card, R.id.tv_my_answer_choose));

        PracticeReciteActivity recite = recite(card);
        assertEquals("答案：A、 手术器械", ((TextView) rows(recite).getChildAt(0).findViewById(R.id.tv_answer_show)).getText().toString());
        rows(recite).getChildAt(0).findViewById(R.id.tv_remove_practice).performClick();
        waitFor("the favourite removed", () -> record("favourites", "9102") == null);
        // Removing the only favourite empties the list, and the card shows c_layout_null in its
        // place.
        waitFor("the empty list", () -> recite.findViewById(R.id.c_layout_null).getVisibility() == View.VISIBLE);
    }
}
