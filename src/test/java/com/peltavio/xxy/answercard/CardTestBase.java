package com.peltavio.xxy.answercard;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.AppTestBase;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Opens the answer card as its starters do and reads the question page showing. */
abstract class CardTestBase extends AppTestBase {

    /** An exam of the stand-in's list, as the exam and practice lists parse it. */
    ExamBean exam(int examId) {
        for (JsonElement e : server.list("exams")) {
            if (e.getAsJsonObject().get("ExamID").getAsInt() == examId) {
                return new Gson().fromJson(e, ExamBean.class);
            }
        }
        throw new AssertionError("no exam " + examId);
    }

    /** Opens the card as the exam detail (type 5) or the practice list (type 7) does. */
    AnswerCardActivity openExam(int examId, String cardType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("exam", exam(examId));
        intent.putExtra("isScan", false);
        intent.putExtra("card_type", cardType);
        return open(intent);
    }

    /** The controller of the card opened last, to leave it and come back as a user switching apps does. */
    ActivityController<AnswerCardActivity> controller;

    AnswerCardActivity open(Intent intent) {
        controller = Robolectric.buildActivity(AnswerCardActivity.class, intent).setup();
        AnswerCardActivity card = controller.get();
        waitFor("the questions", () -> card.mPager.getAdapter() != null && card.mPager.getAdapter().getCount() > 0);
        return card;
    }

    /** The question page showing now (its title row holds the page number). */
    static View page(AnswerCardActivity card) {
        ViewPager pager = card.mPager;
        layout(pager, 1080, 1800);
        ShadowLooper.idleMainLooper();
        String current = String.valueOf(pager.getCurrentItem() + 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            layout(child.findViewById(R.id.rv_answer_card), 1080, 1800);
            TextView number = child.findViewById(R.id.tv_current);
            if (number != null && current.equals(number.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page " + current + " laid out");
    }

    static String pageText(AnswerCardActivity card, int id) {
        return ((TextView) page(card).findViewById(id)).getText().toString();
    }

    /** The option rows of the page showing: their letters and texts. */
    static List<View> options(AnswerCardActivity card) {
        List<View> rows = new ArrayList<>();
        collect(page(card), rows);
        return rows;
    }

    private static void collect(View v, List<View> rows) {
        if (v.findViewById(R.id.tv_sel_name) == v) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.findViewById(R.id.tv_sel_name) != null && c.findViewById(R.id.tv_sel_content) != null
                        && c instanceof ViewGroup && ((ViewGroup) c).indexOfChild(c.findViewById(R.id.tv_sel_name)) >= 0) {
                    rows.add(c);
                } else {
                    collect(c, rows);
                }
            }
        }
    }

    /** Taps the option row with this letter on the page showing. */
    static void choose(AnswerCardActivity card, String letter) {
        for (View row : options(card)) {
            if (letter.equals(((TextView) row.findViewById(R.id.tv_sel_name)).getText().toString())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no option " + letter);
    }

    /** All views of the page showing that are visible and have this id. */
    static List<View> visible(AnswerCardActivity card, int id) {
        List<View> out = new ArrayList<>();
        find(page(card), id, out);
        return out;
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Types into the blanks of the fill-in question showing. */
    static void fill(AnswerCardActivity card, String... blanks) {
        ViewGroup home = (ViewGroup) visible(card, R.id.ll_home).get(0);
        List<EditText> fields = new ArrayList<>();
        collectFields(home, fields);
        for (int i = 0; i < blanks.length; i++) {
            fields.get(i).setText(blanks[i]);
        }
    }

    private static void collectFields(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectFields(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Types the short answer of the question showing. */
    static void write(AnswerCardActivity card, String answer) {
        ((EditText) visible(card, R.id.et_jd_answer_card).get(0)).setText(answer);
    }

    /** Taps the save button under the question showing. */
    static void save(AnswerCardActivity card) {
        visible(card, R.id.tv_save_answer).get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Pages to question n (1-based) as a swipe does. */
    static void go(AnswerCardActivity card, int n) {
        card.mPager.setCurrentItem(n - 1);
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's record of a list (wrongs, favourites, notes, testHistory…) for this question, or null. */
    JsonObject record(String list, String testId) {
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("TestID").getAsString().equals(testId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Lets the favourite and note state of the n-th page shown land and redraw it, as a reader lets a page finish before answering. */
    void pageState(int n) {
        waitFor("the state of page " + n, () -> requests("exam_practice/geterrNoteCollect").size() >= n);
        settle();
    }

    /** Requests the stand-in got on this path, in order. */
    List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : server.requests) {
            if (r.startsWith(path + " ")) {
                out.add(r);
            }
        }
        return out;
    }
}
