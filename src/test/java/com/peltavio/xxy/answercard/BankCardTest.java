/*
 * Exercises the answer card in its question-bank modes: mock exams (card type 9) with their
 * read-only analysis, chapter practice (10), a purchased chapter (11) and 3G practice (12). Each
 * test builds the extras the card's starter would pass. It does this either by hand from the
 * server's chapter questions through types(), or by letting MockExamActivity make a paper from a
 * spec saved through SPUtils. It then opens the card through open(), answers with choose, fill and
 * save, and checks the page text, the server's records and requests, and the activity the card
 * starts on submit.
 */
package com.peltavio.xxy.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterCardBean;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Question-bank practice: the mock exam (9) and its analysis (9_result), chapter practice (10). */
public class BankCardTest extends CardTestBase {

    /** The chapter's questions grouped by type, as the stand-in's chapter list holds them. */
    JsonArray types(String key) {
        // Makes one type group per question of chapter 31, each holding only that question with
        // TestCount 1. The key names an extra property set to the question's TestType. "mock" puts
        // the question under testList, and any other key puts it under list.
        JsonArray types = new JsonArray();
        for (JsonElement e : server.list("chapterTests")) {
            JsonObject q = e.getAsJsonObject();
            // Only chapter 31 is kept, the ExamCptID openChapter passes. The mock paper's
            // three-question info assumes three such questions.
            if (!"31".equals(q.get("ChapterID").getAsString())) {
                continue;
            }
            JsonObject type = new JsonObject();
            type.add("Type", q.get("TestType"));
            // The type string is stored a second time under the key, so each caller can use it as
            // the group's label.
            type.addProperty(key, q.get("TestType").getAsString());
            type.addProperty("TestCount", 1);
            JsonArray list = new JsonArray();
            list.add(q);
            type.add("mock".equals(key) ? "testList" : "list", list);
            types.add(type);
        }
        return types;
    }

    /** Opens a mock exam as the mock-exam screen does once its paper is made. */
    AnswerCardActivity openMock() {
        seedLogin("zhangsan");
        // The info mirrors the paper: 3 questions. SpendTime "10" is where the countdown starts,
        // so after one second the clock reads 00:09:5x.
        JsonObject paper = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("TotalScore", 30);
        info.addProperty("TotalExam", 3);
        info.addProperty("SpendTime", "10");
        paper.add("info", info);
        JsonArray test = types("mock");
        for (JsonElement t : test) {
            // Moves each group's label from "mock" to StyleName, the name the mock paper's groups
            // carry, as in the SPUtils paper specs below.
            t.getAsJsonObject().add("StyleName", t.getAsJsonObject().remove("mock"));
        }
        paper.add("test", test);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("title", "模拟考试");
        // The paper goes in as a SubjectNumScoreBean converted from JSON by Gson, so the JSON's
        // field names must match that bean's.
        intent.putExtra("mock_exam_data", new Gson().fromJson(paper, SubjectNumScoreBean.class));
        intent.putExtra("card_type", "9");
        intent.putExtra("point_id", "120");
        intent.putExtra("point_type", "kslx:grlx:mnkc");
        intent.putExtra("point_type_detail", "kslx:grlx:mnkc:ksks");
        intent.putExtra("sourceType", "kslx");
        intent.putExtra("pointName", "模拟考场-开始考试");
        return open(intent);
    }

    /** Opens a chapter as chapter practice does once its questions are loaded. */
    AnswerCardActivity openChapter() {
        seedLogin("zhangsan");
        JsonObject data = new JsonObject();
        data.add("list", types("Style"));
        data.add("userList", new JsonArray());
        ChapterCardBean chapter = new Gson().fromJson(data, ChapterCardBean.class);
        // Fills the bean's page data from its groups and then runs the user-answer step. The
        // userList passed is empty, so no page should start answered.
        chapter.setDataList(chapter.getTestList(), -1);
        chapter.setDataListUserAnswer();
        JsonObject bean = new JsonObject();
        // ExamCptID 31 is the chapter types() keeps. ChapterName becomes the card's title, as the
        // chapter practice test asserts.
        bean.addProperty("ExamCptID", 31);
        bean.addProperty("AppID", 3);
        bean.addProperty("ChapterName", "铺床法");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("card_type", "10");
        intent.putExtra("chapter_practice_data", chapter);
        intent.putExtra("chapter_bean", new Gson().fromJson(bean, ChapterBean.class));
        intent.putExtra("chapter_classify", "5");
        return open(intent);
    }

    @Test
    public void mockExamCountsDownIsAnsweredAndSaved() {
        AnswerCardActivity card = openMock();
        assertEquals("模拟考试", text(card, R.id.tv_title));
        // After one second of the 10-minute limit the clock should show 00:09:5x. The assertion
        // message prints the shown time if it does not.
        advance(1000);
        assertTrue(text(card, R.id.tv_time_show), text(card, R.id.tv_time_show).startsWith("00:09:5"));
        choose(card, "A");                               // right; on to the next
        assertEquals(1, card.mPager.getCurrentItem());
        // No right-answer line shows on the new page, so the running exam does not reveal answers.
        assertEquals(0, visible(card, R.id.tv_right_answer_choose).size());
        choose(card, "B");                               // 错: right
        // Waits for three favourite and note state requests, one per page shown so far, before
        // typing into the third question.
        pageState(3);
        fill(card, "2～3");
        save(card);
        waitFor("the fill-in saved", () -> "答案保存成功！".equals(toast()));
        // Three TestHistoryApi requests means each of the three answers, the saved fill-in
        // included, was sent on its own.
        assertEquals(3, requests("exam/TestHistoryApi").size());
        settle();                                        // the other answers' replies land too

        click(card, R.id.ll_submit);
        // The hand-in dialog counts unanswered questions. With all three answered it reads 0.
        assertEquals("0题", ((TextView) dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_no_exam_num)).getText().toString());
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the result", card::isFinishing);
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(AnswerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("9", result.getStringExtra("type"));
        // The last saved simulation carries the grade: 3 right and 0 wrong for the three answers
        // given.
        JsonObject saved = server.list("simulations").get(server.list("simulations").size() - 1).getAsJsonObject();
        assertEquals(3, saved.get("expressCount").getAsInt());
        assertEquals(0, saved.get("falsenessCount").getAsInt());

        // the result screen's "all answers": the analysis, read-only with the answers shown
        AnswerResultActivity resultScreen = org.robolectric.Robolectric.buildActivity(AnswerResultActivity.class, result).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = resultScreen.findViewById(R.id.rv_check_answer);
        // The grid must be laid out before it has children to search. If several children hold the
        // all-answers view, the last one wins.
        layout(grid, 1080, 3000);
        android.view.View all = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.tv_all_result) != null) {
                all = grid.getChildAt(i).findViewById(R.id.tv_all_result);
            }
        }
        all.performClick();
        // The analysis opens as another AnswerCardActivity, built from the intent the result
        // screen started.
        AnswerCardActivity review = open(shadowOf(resultScreen).getNextStartedActivity());
        assertEquals("模拟考试解析", text(review, R.id.tv_title));
        // The analysis shows each page's right answer and explanation, which the running exam kept
        // hidden.
        assertEquals("正确答案：A", pageText(review, R.id.tv_right_answer_choose));
        assertEquals("备用床保持病室整洁，准备接收新患者。", pageText(review, R.id.tv_explain_contents));
        // In the analysis, the submit button only closes the card.
        click(review, R.id.ll_submit);
        assertTrue(review.isFinishing());
    }

    @Test
    public void aMockPaperOfTheBankCountsRightBTypeAnswers() {
        seedLogin("zhangsan");
        // Tapping tv_top makes MockExamActivity build a paper from the spec saved under this key:
        // one question from each of four types in chapter 201, 5 points each.
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "classify_mock_exam_create_paper",
                "{\"info\":{\"TotalScore\":20,\"TotalExam\":4,\"ExamCptIDArr\":[201],\"SpendTime\":\"30\",\"ExamTime\":\"30\"},\"test\":["
                        + "{\"Type\":\"ATEST\",\"StyleName\":\"单选题\",\"Score\":5,\"TestCount\":1},{\"Type\":\"XTEST\",\"StyleName\":\"多选题\",\"Score\":5,\"TestCount\":1},"
                        + "{\"Type\":\"PDTEST\",\"StyleName\":\"判断题\",\"Score\":5,\"TestCount\":1},{\"Type\":\"BTEST\",\"StyleName\":\"B型题\",\"Score\":5,\"TestCount\":1}]}");
        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        click(mock, R.id.tv_top);
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        waitFor("the paper", () -> shadowOf(mock).peekNextStartedActivity() != null);
        AnswerCardActivity card = open(shadowOf(mock).getNextStartedActivity());
        choose(card, "B");                               // single choice
        // Calling pageState(n) before answering page n keeps the count of state requests in step
        // with the pages shown.
        pageState(2);
        choose(card, "A");
        choose(card, "B");
        choose(card, "C");                               // multi choice
        // A multi-choice pick does not move to the next page on its own, unlike the single choice
        // above, so the test swipes to page 3.
        go(card, 3);
        pageState(3);
        choose(card, "B");                               // 错
        pageState(4);
        choose(card, "A");                               // the B type's two questions
        pageState(5);
        choose(card, "D");
        click(card, R.id.ll_submit);
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the result", card::isFinishing);
        // Five right, although the paper has four types: the B type holds two sub-questions, so 1
        // + 1 + 1 + 2 = 5 graded answers.
        assertEquals(5, server.list("simulations").get(server.list("simulations").size() - 1).getAsJsonObject().get("expressCount").getAsInt());
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("答对：5题", text(result, R.id.tv_right_num));
    }

    @Test
    public void aMockExamCountsAPartlyPickedMultiChoiceWrong() {
        seedLogin("zhangsan");
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "classify_mock_exam_create_paper",
                "{\"info\":{\"TotalScore\":5,\"TotalExam\":1,\"ExamCptIDArr\":[201],\"SpendTime\":\"30\",\"ExamTime\":\"30\"},\"test\":["
                        + "{\"Type\":\"XTEST\",\"StyleName\":\"多选题\",\"Score\":5,\"TestCount\":1}]}");
        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        click(mock, R.id.tv_top);
        waitFor("the paper", () -> shadowOf(mock).peekNextStartedActivity() != null);
        AnswerCardActivity card = open(shadowOf(mock).getNextStartedActivity());
        choose(card, "A");
        // Picking two of the three right options gets no credit here, so expressCount stays 0.
        choose(card, "B");                               // two of the right A, B and C
        click(card, R.id.ll_submit);
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the result", card::isFinishing);
        assertEquals(0, server.list("simulations").get(server.list("simulations").size() - 1).getAsJsonObject().get("expressCount").getAsInt());
    }

    @Test
    public void theMockAnalysisShowsAnUnansweredBType() {
        seedLogin("zhangsan");
        SPUtils.getInstance().saveData(RuntimeEnvironment.getApplication(), "classify_mock_exam_create_paper",
                "{\"info\":{\"TotalScore\":5,\"TotalExam\":1,\"ExamCptIDArr\":[201],\"SpendTime\":\"30\",\"ExamTime\":\"30\"},\"test\":["
                        + "{\"Type\":\"BTEST\",\"StyleName\":\"B型题\",\"Score\":5,\"TestCount\":1}]}");
        MockExamActivity mock = Robolectric.buildActivity(MockExamActivity.class).setup().get();
        click(mock, R.id.tv_top);
        waitFor("the paper", () -> shadowOf(mock).peekNextStartedActivity() != null);
        AnswerCardActivity card = open(shadowOf(mock).getNextStartedActivity());
        // Submitting with nothing answered still goes through the hand-in dialog and produces a
        // result.
        click(card, R.id.ll_submit);                     // nothing answered
        dialogWith(R.id.tv_no_exam_num).findViewById(R.id.tv_submit).performClick();
        waitFor("the result", card::isFinishing);
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // Taps the first all-answers cell that ResultCardTest.gridViews finds, which opens the
        // analysis.
        ResultCardTest.gridViews(result, R.id.tv_all_result).get(0).performClick();
        AnswerCardActivity review = open(shadowOf(result).getNextStartedActivity());
        assertEquals("正确答案：A", pageText(review, R.id.tv_right_answer_choose));
        // The unanswered B-type page shows its right answer and marks the user's answer as
        // unanswered.
        assertEquals("我的答案：未答", pageText(review, R.id.tv_my_answer_choose));
    }

    @Test
    public void backAsksInTheMockExamOnly() {
        AnswerCardActivity card = openMock();
        click(card, R.id.iv_back);
        // Only the mock exam asks before leaving and warns that answers are not saved. The chapter
        // card below closes at once on back.
        assertEquals("是否退出本次考试？\n退出后将不保存答案！", dialogText());
        tapOk();
        assertTrue(card.isFinishing());
        AnswerCardActivity chapter = openChapter();
        click(chapter, R.id.iv_back);
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void chapterPracticeGradesRecordsAndResets() {
        AnswerCardActivity card = openChapter();
        assertEquals("铺床法", text(card, R.id.tv_title));
        // Chapter practice grades at once: picking B shows the right answer A on the page and
        // writes a testHistory record for question 9201.
        choose(card, "B");
        assertEquals("正确答案：A", pageText(card, R.id.tv_right_answer_choose));
        waitFor("the record", () -> record("testHistory", "9201") != null);
        assertEquals("1", record("testHistory", "9201").get("IsRight").getAsString());

        click(card, R.id.ll_submit);
        // Submit in chapter practice starts the result screen straight away with type 10 and the
        // chapter name, with no hand-in dialog. The card stays usable for the reset that follows.
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals("10", result.getStringExtra("type"));
        assertEquals("铺床法", result.getStringExtra("title"));

        click(card, R.id.tv_reset);
        tapOk();
        // After confirming, the reset deletes the question's record on the server and reloads the
        // chapter once through exam/examList. The card then returns to page 1 with no answers
        // shown.
        waitFor("the reset", () -> record("testHistory", "9201") == null && requests("exam/examList").size() == 1);
        settle();
        assertEquals(0, card.mPager.getCurrentItem());
        assertEquals(0, visible(card, R.id.tv_right_answer_choose).size());
    }

    @Test
    public void purchasedChapterGradesSingleChoicesAndNeedsNoHandIn() {
        seedLogin("zhangsan");
        // Builds the purchased chapter's JSON by hand in the shape ServerContentCardBean parses:
        // StyleItems, then TestItems, then SelectedItems of letter and content pairs.
        JsonObject item = new JsonObject();
        item.addProperty("AllTestID", "7701");
        item.addProperty("Title", "静脉输液首选的静脉是");
        item.addProperty("Answer", "B");
        item.addProperty("Explain", "前臂浅静脉便于穿刺固定。");
        item.addProperty("CptID", "88");
        JsonArray options = new JsonArray();
        for (String[] o : new String[][]{{"A", "股静脉"}, {"B", "前臂浅静脉"}, {"C", "颈外静脉"}}) {
            JsonObject option = new JsonObject();
            option.addProperty("ItemName", o[0]);
            option.addProperty("Content", o[1]);
            options.add(option);
        }
        item.add("SelectedItems", options);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject style = new JsonObject();
        style.addProperty("Type", "ATEST");
        style.addProperty("Style", "单选题");
        style.addProperty("Score", "2");
        style.add("TestItems", items);
        JsonArray styles = new JsonArray();
        styles.add(style);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("ReturnMessage", "");
        chapter.addProperty("APPEName", "HSZG");
        chapter.addProperty("GenDate", "2026-12-17");
        chapter.add("StyleItems", styles);
        com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentCardBean bought =
                new Gson().fromJson(chapter, com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentCardBean.class);
        // Turns the parsed style groups into the bean's page data before the bean goes into the
        // intent.
        bought.setDataList(bought.getStyleItems());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("data", bought);
        intent.putExtra("title", "第一章 输液");
        intent.putExtra("card_type", "11");
        AnswerCardActivity card = open(intent);

        assertEquals("第一章 输液", text(card, R.id.tv_title));
        // No favourite button shows in this mode.
        assertEquals(0, visible(card, R.id.iv_collect).size());
        choose(card, "A");
        assertEquals("正确答案：B", pageText(card, R.id.tv_right_answer_choose));
        waitFor("the record", () -> record("testHistory", "7701") != null);
        JsonObject record = record("testHistory", "7701");
        // The record carries userID 1001, the ID behind the seeded login.
        assertEquals("1001", record.get("userID").getAsString());
        assertEquals("1", record.get("IsRight").getAsString());
        // This mode hands in from the second bottom bar, ll_submit2, which only shows a toast that
        // no hand-in is needed.
        click(card, R.id.ll_submit2);
        assertEquals("此练习模式下不需要交卷", toast());
    }

    @Test
    public void threeGPracticeRunsAsChapterPractice() {
        seedLogin("zhangsan");
        // 3G questions have another shape. Options are plain strings under SelectedItem, each
        // question sits in a paper's TestJSON, and the papers are grouped by type under list.
        JsonObject question = new JsonObject();
        question.addProperty("ID", 7801);
        question.addProperty("TestType", "ATEST");
        question.addProperty("Title", "心肺复苏按压深度为");
        question.addProperty("Answer", "C");
        question.addProperty("Explain", "成人按压深度5～6厘米。");
        JsonArray options = new JsonArray();
        options.add("3～4厘米");
        options.add("4～5厘米");
        options.add("5～6厘米");
        question.add("SelectedItem", options);
        JsonArray tests = new JsonArray();
        tests.add(question);
        JsonObject paper = new JsonObject();
        paper.addProperty("PaperStyleID", 1);
        paper.addProperty("PaperID", 880);
        paper.addProperty("Score", "2");
        paper.addProperty("PaperTestID", "8801");
        paper.add("TestJSON", tests);
        JsonArray papers = new JsonArray();
        papers.add(paper);
        JsonObject type = new JsonObject();
        type.addProperty("Type", "ATEST");
        type.addProperty("Style", "单选题");
        type.add("list", papers);
        JsonArray types = new JsonArray();
        types.add(type);
        com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel model =
                new com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel();
        // The types go in inside a MedicalBookDetailModel, set through setData3gList from the
        // parsed Practice3GTypeBean array.
        model.setData3gList(java.util.Arrays.asList(new Gson().fromJson(types, com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.Practice3GTypeBean[].class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerCardActivity.class);
        intent.putExtra("data", model);
        intent.putExtra("title", "刷题试练");
        intent.putExtra("card_type", "12");
        AnswerCardActivity card = open(intent);

        assertEquals("刷题试练", text(card, R.id.tv_title));
        // Card type 12 shows the second bottom bar, the same one the purchased chapter hands in
        // from.
        assertEquals(android.view.View.VISIBLE, card.ll_bottom_card2.getVisibility());
        choose(card, "C");
        assertEquals("正确答案：C", pageText(card, R.id.tv_right_answer_choose));
        // The answer is recorded under the question's own ID, 7801.
        waitFor("the record of the question", () -> record("testHistory", "7801") != null);
        click(card, R.id.ll_submit2);
        assertEquals("此练习模式下不需要交卷", toast());
    }
}
