package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in backend: the answer card: papers, answers, hand-in, notes, favourites, error reports, practice logs, answered from the stored data.
 * Lists: papers (a paper's question types and questions, with the right answers and scores), chapterTests (the
 * question bank of chapter practice), examResults (a user's sitting of an exam: begin time, answers, score),
 * practiceLogs, testHistory, simulations, feedbacks; it writes the wrong/favourite/note records (wrongs,
 * favourites, notes) that the learn tab lists.
 */
class AnswerCardRoutes {

    static void register(StandInServer s) {
        // a formal exam: the paper, its time, answers, hand-in and the screen-switch password
        s.on("getquestions/paper", r -> paper(s, r));
        s.on("getquestions/paperResult", r -> paperResult(s, r));
        s.on("getquestions/getpaperTime", r -> {
            JsonArray times = new JsonArray();
            JsonObject sitting = sitting(s, r, r.str("examID"));
            if (sitting != null) {
                JsonObject t = new JsonObject();
                t.addProperty("TestBeginTime", StandInServer.utc(sitting.get("TestBeginTime").getAsLong()));
                t.addProperty("nowTime", StandInServer.utc(System.currentTimeMillis()));
                times.add(t);
            }
            return StandInServer.ok(times);
        });
        s.on("exam/submit", r -> {
            JsonObject sitting = s.find("examResults", "examResultID", r.str("examResultID"));
            if (sitting == null || !sitting.get("userID").getAsString().equals(r.uid())) {
                return StandInServer.answer("201", "没有找到考试记录");
            }
            if (sitting.get("IsHave").getAsInt() == 1) {
                return StandInServer.answer("201", "您已交卷");
            }
            store(sitting, r.str("paperTestID"), r.str("childTestCount"), r.str("answer"));
            return StandInServer.ok("提交成功");
        });
        s.on("exam/submitResult", r -> {
            JsonObject sitting = s.find("examResults", "examResultID", r.str("examResultID"));
            if (sitting == null || !sitting.get("userID").getAsString().equals(r.uid())) {
                return StandInServer.answer("201", "没有找到考试记录");
            }
            if (sitting.get("IsHave").getAsInt() == 1) {
                return StandInServer.answer("201", "您已交卷");
            }
            for (JsonElement e : JsonParser.parseString(r.str("userAnswer")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                store(sitting, a.get("paperTestID").getAsString(), a.get("childTestCount").getAsString(), a.get("answer").getAsString());
            }
            JsonObject paper = s.find("papers", "PaperID", sitting.get("PaperID").getAsString());
            int score = 0;
            for (JsonObject card : cards(paper)) {
                if (right(card.get("right"), sitting.getAsJsonObject("answers").get(card.get("key").getAsString()))) {
                    score += card.get("Score").getAsInt();
                }
            }
            sitting.addProperty("Score", score);
            sitting.addProperty("IsPass", score >= paper.get("passscore").getAsInt() ? 1 : 0);
            sitting.addProperty("Model", r.str("Model"));
            sitting.addProperty("IsHave", 1);
            sitting.addProperty("TestEndTime", StandInServer.utc(System.currentTimeMillis()));
            // the taker's exam row moves to 已考试卷 (status 4) with its result
            for (JsonElement e : s.where("exams", "UserID", r.uid())) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("ExamID").getAsString().equals(sitting.get("ExamID").getAsString())) {
                    row.addProperty("Status", 4);
                    row.addProperty("ExamResultID", sitting.get("examResultID").getAsString());
                    row.addProperty("score", score);
                }
            }
            return StandInServer.ok("交卷成功，得分" + score + "分");
        });
        s.on("exam/updateExamUserStatus", r -> {
            JsonObject sitting = sitting(s, r, r.str("ExamID"));
            if (sitting == null) {
                return StandInServer.answer("201", "没有找到考试记录");
            }
            sitting.addProperty("IsOnline", Integer.parseInt(r.str("IsOnline")));
            return StandInServer.ok("");
        });
        s.on("aheadSubmit/getAheadType", r -> {
            JsonObject ahead = new JsonObject();
            JsonObject exam = s.find("exams", "ExamID", r.str("examID"));
            ahead.addProperty("IsAhead", exam != null && exam.has("IsAhead") ? exam.get("IsAhead").getAsInt() : 0);
            JsonArray data = new JsonArray();
            data.add(ahead);
            return StandInServer.ok(data);
        });
        s.on("getquestions/checkExamPwd", r -> {
            JsonObject exam = s.find("exams", "ExamID", r.str("examID"));
            return exam != null && exam.has("cheat_pwd") && exam.get("cheat_pwd").getAsString().equals(r.str("cheat_pwd"))
                    ? StandInServer.ok("验证通过") : StandInServer.answer("201", "密码错误");
        });

        // online practice: the user's answers per exam, each logged and graded here
        s.on("exam_practice/practice_Answer_LIst", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("practiceLogs", "examID", r.str("examID"))) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("userID").getAsString().equals(r.uid())) {
                    JsonObject a = new JsonObject();
                    a.add("PaperTestID", log.get("paperTestID"));
                    a.add("ChildTestID", log.get("childTestID"));
                    a.add("IsRight", log.get("isRight"));
                    a.add("Answer", log.get("answer"));
                    out.add(a);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("exam_practice/record_practice_log", r -> {
            String child = r.body.has("childTestID") ? r.str("childTestID") : r.body.has("ChildTestID") ? r.str("ChildTestID") : "-1";
            JsonObject exam = s.find("exams", "ExamID", r.str("examID"));
            String paperId = exam != null ? exam.get("PaperID").getAsString() : r.str("paperID");
            JsonObject card = card(s.find("papers", "PaperID", paperId), r.str("paperTestID"), child);
            boolean isRight = card != null ? right(card.get("right"), r.body.get("answer")) : "true".equals(r.str("isRight"));
            JsonArray logs = s.list("practiceLogs");
            remove(logs, r.uid(), "examID", r.str("examID"), "paperTestID", r.str("paperTestID"), "childTestID", child);
            JsonObject log = new JsonObject();
            log.addProperty("userID", r.uid());
            log.addProperty("examID", r.str("examID"));
            log.addProperty("paperID", paperId);
            log.addProperty("paperTestID", r.str("paperTestID"));
            log.addProperty("childTestID", child);
            log.addProperty("answer", r.str("answer"));
            log.addProperty("isRight", isRight ? "0" : "1");
            logs.add(log);
            if (!isRight && card != null) {
                wrong(s, r, question(s, card.get("TestID").getAsString()), child, r.str("examID"), "practice");
            }
            return StandInServer.ok(isRight ? "回答正确" : "回答错误");
        });
        s.on("exam_practice/delete_pratice_all", r -> {
            JsonArray logs = s.list("practiceLogs");
            int removed = remove(logs, r.uid(), "examID", r.str("examID"));
            return StandInServer.ok("已重置" + removed + "条作答记录");
        });

        // question-bank practice (chapters, mock exams, wrong/favourite/note review)
        s.on("exam/TestHistoryApi", r -> history(s, r, r.uid(), "person"));
        s.on("simulation/ytTestHistoryApi", r -> history(s, r, r.str("UserID"), "yt"));
        s.on("exam/deleteUserAnswer", r -> {
            int removed = remove(s.list("testHistory"), r.uid(), "ChapterID", r.str("chapterID"));
            return StandInServer.ok("已重置" + removed + "条作答记录");
        });
        s.on("exam/examList", r -> {
            JsonArray tests = s.where("chapterTests", "ChapterID", r.str("ExamCptID"));
            int show = Integer.parseInt(r.str("pageShow"));
            int from = Integer.parseInt(r.str("pageIndex")) * show;
            Map<String, JsonObject> types = new LinkedHashMap<>();
            JsonArray userList = new JsonArray();
            for (int i = from; i < tests.size() && i < from + show; i++) {
                JsonObject t = tests.get(i).getAsJsonObject();
                JsonObject type = types.computeIfAbsent(t.get("TestType").getAsString(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("Type", k);
                    o.addProperty("Style", STYLES.getOrDefault(k, k));
                    o.add("list", new JsonArray());
                    return o;
                });
                type.getAsJsonArray("list").add(t);
                type.addProperty("TestCount", type.getAsJsonArray("list").size());
                for (JsonElement e : s.where("testHistory", "TestID", t.get("TestID").getAsString())) {
                    JsonObject h = e.getAsJsonObject();
                    if (h.get("userID").getAsString().equals(r.uid())) {
                        JsonObject u = new JsonObject();
                        u.add("UserAnswer", h.get("Answer"));
                        u.add("ChildID", h.get("ChildID"));
                        u.add("TestID", h.get("TestID"));
                        userList.add(u);
                    }
                }
            }
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            types.values().forEach(list::add);
            data.add("list", list);
            data.add("userList", userList);
            data.addProperty("limit", show);
            data.addProperty("dataCount", tests.size());
            return StandInServer.ok(data);
        });
        s.on("exam/saveSimulate", r -> {
            JsonObject sim = new JsonObject();
            sim.addProperty("userID", r.uid());
            sim.addProperty("expressCount", Integer.parseInt(r.str("expressCount")));
            sim.addProperty("falsenessCount", Integer.parseInt(r.str("falsenessCount")));
            sim.addProperty("time", StandInServer.utc(System.currentTimeMillis()));
            s.list("simulations").add(sim);
            return StandInServer.ok("保存成功");
        });

        // notes, favourites, wrong questions and error reports
        s.on("exam_practice/geterrNoteCollect", r -> noteCollect(s, r, "practice"));
        s.on("exam/geterrNoteCollect", r -> noteCollect(s, r, "person"));
        s.on("exam/collectApi", r -> {
            JsonArray favs = s.list("favourites");
            JsonObject fav = record(s, "favourites", r, r.str("TestID"), r.str("ChildTestID"), r.body.has("appEName") ? "person" : "practice");
            if ("1".equals(r.str("IsFav"))) {
                if (fav != null) {
                    return StandInServer.answer("201", "已收藏过该题");
                }
                favs.add(newRecord(s, r));
                return StandInServer.ok("收藏成功");
            }
            if (fav == null) {
                return StandInServer.answer("201", "该题未收藏");
            }
            favs.remove(fav);
            return StandInServer.answer("202", "取消收藏成功");
        });
        s.on("exam/saveNote", r -> {
            JsonArray notes = s.list("notes");
            JsonObject note = record(s, "notes", r, r.str("TestID"), r.str("ChildTestID"), r.body.has("appEName") ? "person" : "practice");
            if (note != null) {
                notes.remove(note);
            }
            if (r.str("Context").isEmpty()) {
                return StandInServer.ok(note == null ? "没有笔记" : "笔记已删除");
            }
            note = newRecord(s, r);
            note.addProperty("Context", r.str("Context"));
            notes.add(note);
            return StandInServer.ok("笔记保存成功");
        });
        s.on("exam_practice/removeerrtest", r -> removeWrong(s, r, "practice"));
        s.on("exam/removeerrtest", r -> removeWrong(s, r, "person"));
        s.on("notice/feedback", r -> {
            if (r.str("content").isEmpty()) {
                return StandInServer.answer("201", "请填写问题描述");
            }
            JsonObject f = new JsonObject();
            f.addProperty("userID", r.uid());
            for (String key : new String[]{"content", "source", "feedType", "testParentID", "testChildId"}) {
                f.addProperty(key, r.str(key));
            }
            f.add("type[]", r.body.get("type[]")); // one type, or the list the my tab's feedback sends
            s.list("feedbacks").add(f);
            return StandInServer.ok("反馈成功");
        });
    }

    private static final Map<String, String> STYLES = new LinkedHashMap<>();

    static {
        STYLES.put("ATEST", "单选题");
        STYLES.put("XTEST", "多选题");
        STYLES.put("PDTEST", "判断题");
        STYLES.put("TKTEST", "填空题");
        STYLES.put("JDTEST", "简答题");
        STYLES.put("BTEST", "B型题");
        STYLES.put("A3TEST", "A3型题");
    }

    /** The user's sitting of an exam, or null when the paper was never opened. */
    private static JsonObject sitting(StandInServer s, StandInServer.Req r, String examId) {
        for (JsonElement e : s.where("examResults", "ExamID", examId)) {
            if (e.getAsJsonObject().get("userID").getAsString().equals(r.uid())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens an exam's paper: a formal exam starts (or continues) the user's sitting and carries its answers. */
    private static JsonObject paper(StandInServer s, StandInServer.Req r) {
        JsonObject exam = s.find("exams", "ExamID", r.str("examID"));
        if (exam == null || !exam.get("PaperID").getAsString().equals(r.str("paperID"))) {
            return StandInServer.answer("201", "没有找到试卷");
        }
        JsonObject paper = s.find("papers", "PaperID", r.str("paperID"));
        if (paper == null) {
            return StandInServer.answer("201", "没有找到试卷");
        }
        paper = paper.deepCopy();
        int resultId = 0;
        if ("5".equals(exam.get("type").getAsString())) {
            JsonObject sitting = sitting(s, r, r.str("examID"));
            if (sitting != null && sitting.get("IsHave").getAsInt() == 1) {
                return StandInServer.answer("201", "您已交卷");
            }
            if (sitting == null) {
                sitting = new JsonObject();
                sitting.addProperty("examResultID", 800 + s.list("examResults").size() + 1);
                sitting.addProperty("userID", r.uid());
                sitting.addProperty("ExamID", exam.get("ExamID").getAsInt());
                sitting.addProperty("PaperID", exam.get("PaperID").getAsInt());
                sitting.addProperty("TestBeginTime", System.currentTimeMillis());
                sitting.addProperty("IsHave", 0);
                sitting.addProperty("IsOnline", 0);
                sitting.add("answers", new JsonObject());
                s.list("examResults").add(sitting);
            }
            resultId = sitting.get("examResultID").getAsInt();
            for (JsonObject q : questions(paper)) {
                JsonElement a = sitting.getAsJsonObject("answers").get(q.get("PaperTestID").getAsString() + "/-1");
                if (a != null) {
                    q.add("UserAnswer", a);
                }
            }
        }
        return StandInServer.ok(model(exam, paper, resultId));
    }

    private static JsonObject model(JsonObject exam, JsonObject paper, int resultId) {
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("TestCount", String.valueOf(cards(paper).length));
        info.addProperty("TotalScore", paper.get("TotalScore").getAsString());
        info.addProperty("passscore", paper.get("passscore").getAsString());
        data.add("ExamInfo", info);
        data.addProperty("examResultID", resultId);
        data.addProperty("SpendTime", exam.get("SpendTime").getAsInt());
        JsonObject msg = new JsonObject();
        for (String key : new String[]{"ExamID", "PaperID", "ExamName", "cheattype", "cheat_number", "IsCheat", "SpendTime"}) {
            msg.add(key, exam.get(key));
        }
        data.add("examList", msg);
        data.add("testList", paper.getAsJsonArray("testList"));
        return data;
    }

    /** A handed-in paper with the user's answers, each marked right ("0") or wrong ("1"), and the score. */
    private static JsonObject paperResult(StandInServer s, StandInServer.Req r) {
        JsonObject sitting = s.find("examResults", "examResultID", r.str("examResultID"));
        if (sitting == null || !sitting.get("userID").getAsString().equals(r.uid()) || sitting.get("IsHave").getAsInt() != 1) {
            return StandInServer.answer("201", "没有找到考试结果");
        }
        JsonObject exam = s.find("exams", "ExamID", sitting.get("ExamID").getAsString());
        JsonObject paper = s.find("papers", "PaperID", sitting.get("PaperID").getAsString()).deepCopy();
        JsonObject answers = sitting.getAsJsonObject("answers");
        // the app's card gives each sub-question of a B-type or case question that question's UserAnswer and
        // IsRight: such a question is answered once per sub-question, each holding only its own
        for (JsonElement type : paper.getAsJsonArray("testList")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : type.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject q = e.getAsJsonObject();
                String subs = q.has("BTestItem") ? "BTestItem" : q.has("A3TestItem") ? "A3TestItem" : null;
                JsonObject[] cards = cards(q);
                for (int i = 0; i < cards.length; i++) {
                    JsonObject one = q.deepCopy();
                    if (subs != null) {
                        JsonArray only = new JsonArray();
                        only.add(q.getAsJsonArray(subs).get(i));
                        one.add(subs, only);
                    }
                    JsonElement a = answers.get(cards[i].get("key").getAsString());
                    one.addProperty("UserAnswer", a == null ? "" : a.getAsString());
                    one.addProperty("IsRight", right(cards[i].get("right"), a) ? "0" : "1");
                    list.add(one);
                }
            }
            type.getAsJsonObject().add("list", list);
        }
        JsonObject data = model(exam, paper, sitting.get("examResultID").getAsInt());
        data.getAsJsonObject("ExamInfo").addProperty("Score", sitting.get("Score").getAsString());
        data.getAsJsonObject("ExamInfo").addProperty("IsPass", sitting.get("IsPass").getAsString());
        return StandInServer.ok(data);
    }

    private static JsonObject[] questions(JsonObject paper) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement type : paper.getAsJsonArray("testList")) {
            for (JsonElement q : type.getAsJsonObject().getAsJsonArray("list")) {
                out.add(q.getAsJsonObject());
            }
        }
        return out.toArray(new JsonObject[0]);
    }

    /** The answerable cards of a paper or of one question: key "paperTestID/childID", the right answer, the score (a sub-question's share). */
    private static JsonObject[] cards(JsonObject paperOrQuestion) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonObject[] qs = paperOrQuestion.has("testList") ? questions(paperOrQuestion) : new JsonObject[]{paperOrQuestion};
        for (JsonObject q : qs) {
            String pt = q.get("PaperTestID").getAsString();
            if (q.has("BTestItem") || q.has("A3TestItem")) {
                boolean b = q.has("BTestItem");
                JsonArray items = q.getAsJsonArray(b ? "BTestItem" : "A3TestItem");
                int score = q.get("Score").getAsInt();
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get(i).getAsJsonObject();
                    JsonObject c = card(q, pt + "/" + item.get("ID").getAsString(), item.get(b ? "Answers" : "Answer"));
                    // each sub-question scores its share of the question's score, so the paper's total holds
                    c.addProperty("Score", score / items.size() + (i < score % items.size() ? 1 : 0));
                    out.add(c);
                }
            } else {
                out.add(card(q, pt + "/-1", q.get("Answer")));
            }
        }
        return out.toArray(new JsonObject[0]);
    }

    private static JsonObject card(JsonObject q, String key, JsonElement right) {
        JsonObject c = new JsonObject();
        c.addProperty("key", key);
        c.add("right", right);
        c.add("TestID", q.get("TestID"));
        c.addProperty("Score", q.get("Score").getAsInt());
        return c;
    }

    private static JsonObject card(JsonObject paper, String paperTestId, String child) {
        if (paper == null) {
            return null;
        }
        for (JsonObject c : cards(paper)) {
            if (c.get("key").getAsString().equals(paperTestId + "/" + child)) {
                return c;
            }
        }
        return null;
    }

    private static void store(JsonObject sitting, String paperTestId, String child, String answer) {
        sitting.getAsJsonObject("answers").addProperty(paperTestId + "/" + (child.isEmpty() ? "-1" : child), answer);
    }

    /**
     * Whether a given answer is right. Choices compare their letters in any order; a fill-in answer is a JSON
     * array compared blank by blank with the list of right answers; a case's sub-question holds its right
     * letters as the first element of a list.
     */
    static boolean right(JsonElement right, JsonElement given) {
        if (right == null || right.isJsonNull() || given == null || given.isJsonNull() || given.getAsString().trim().isEmpty()) {
            return false;
        }
        String answer = given.getAsString().trim();
        if (right.isJsonArray()) {
            JsonArray rights = right.getAsJsonArray();
            if (!answer.startsWith("[")) {
                return rights.size() == 1 && same(rights.get(0).getAsString(), answer);
            }
            JsonArray blanks;
            try {
                blanks = JsonParser.parseString(answer).getAsJsonArray();
            } catch (RuntimeException e) {
                return false;
            }
            if (blanks.size() != rights.size()) {
                return false;
            }
            for (int i = 0; i < rights.size(); i++) {
                if (blanks.get(i).isJsonNull() || !rights.get(i).getAsString().trim().equals(blanks.get(i).getAsString().trim())) {
                    return false;
                }
            }
            return true;
        }
        return same(right.getAsString(), answer);
    }

    private static boolean same(String right, String answer) {
        if (right.matches("[A-K]+") && answer.matches("[A-K]+")) {
            char[] a = right.toCharArray();
            char[] b = answer.toCharArray();
            Arrays.sort(a);
            Arrays.sort(b);
            return Arrays.equals(a, b);
        }
        return right.trim().equals(answer.trim());
    }

    /** Records a question-bank answer (chapter, mock exam, review), graded against the bank when the question is in it. */
    private static JsonObject history(StandInServer s, StandInServer.Req r, String userId, String source) {
        String child = r.str("ChildID").isEmpty() ? "-1" : r.str("ChildID");
        JsonObject q = s.find("chapterTests", "TestID", r.str("TestID"));
        boolean isRight = q != null && "-1".equals(child) ? right(q.get("Answer"), r.body.get("Answer")) : "true".equals(r.str("IsRight"));
        JsonArray history = s.list("testHistory");
        remove(history, userId, "TestID", r.str("TestID"), "ChildID", child);
        JsonObject h = new JsonObject();
        h.addProperty("userID", userId);
        for (String key : new String[]{"TestID", "Answer", "TestType", "AppID", "ChapterID", "StyleID", "appEName"}) {
            h.addProperty(key, r.str(key));
        }
        h.addProperty("ChildID", child);
        h.addProperty("IsRight", isRight ? "0" : "1");
        h.addProperty("source", source);
        history.add(h);
        if (!isRight && r.user != null) {
            wrong(s, r, question(s, r.str("TestID")), child, "", "person");
        }
        return StandInServer.ok(isRight ? "回答正确" : "回答错误");
    }

    /** A question of a paper or of the chapters' bank by its TestID, or null. */
    private static JsonObject question(StandInServer s, String testId) {
        for (JsonElement p : s.list("papers")) {
            for (JsonObject q : questions(p.getAsJsonObject())) {
                if (q.get("TestID").getAsString().equals(testId)) {
                    return q;
                }
            }
        }
        return s.find("chapterTests", "TestID", testId);
    }

    /** A record of learn's lists: the question's keys (as the lists show it) and the record's own. */
    private static JsonObject record(StandInServer.Req r, JsonObject question, String child, String source) {
        JsonObject o = question == null ? new JsonObject() : question.deepCopy();
        o.addProperty("userID", r.uid());
        o.addProperty("ChildTestID", child.isEmpty() ? "-1" : child);
        o.addProperty("source", source);
        o.addProperty("CreateTime", StandInServer.utc(System.currentTimeMillis()));
        return o;
    }

    /** Adds a wrong-question record (learn's list) once per user, question and sub-question. */
    private static void wrong(StandInServer s, StandInServer.Req r, JsonObject question, String child, String examId, String source) {
        if (question == null) {
            return;
        }
        String testId = question.get("TestID").getAsString();
        for (JsonElement e : s.where("wrongs", "TestID", testId)) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("userID").getAsString().equals(r.uid()) && w.get("ChildTestID").getAsString().equals(child)
                    && source.equals(w.has("source") ? w.get("source").getAsString() : "")) {
                return;
            }
        }
        JsonObject w = record(r, question, child, source);
        w.addProperty("ID", testId);
        w.addProperty("ExamID", examId);
        s.list("wrongs").add(w);
    }

    private static JsonObject removeWrong(StandInServer s, StandInServer.Req r, String source) {
        Iterator<JsonElement> it = s.list("wrongs").iterator();
        while (it.hasNext()) {
            JsonObject w = it.next().getAsJsonObject();
            if (w.get("userID").getAsString().equals(r.uid()) && w.get("ID").getAsString().equals(r.str("ID"))
                    && source.equals(w.has("source") ? w.get("source").getAsString() : "practice")) {
                it.remove();
                return StandInServer.ok("删除成功");
            }
        }
        return StandInServer.answer("201", "没有找到该错题");
    }

    /** The user's favourite or note record of a question (and sub-question), hospital ("practice") or personal ("person"). */
    private static JsonObject record(StandInServer s, String list, StandInServer.Req r, String testId, String child, String source) {
        for (JsonElement e : s.where(list, "TestID", testId)) {
            JsonObject o = e.getAsJsonObject();
            String own = o.has("source") ? o.get("source").getAsString()
                    : o.has("appEName") && !o.get("appEName").getAsString().isEmpty() ? "person" : "practice";
            if (o.get("userID").getAsString().equals(r.uid()) && o.get("ChildTestID").getAsString().equals(child.isEmpty() ? "-1" : child)
                    && own.equals(source)) {
                return o;
            }
        }
        return null;
    }

    /** A favourite or note of the request's question; personal when the request names the subject (appEName). */
    private static JsonObject newRecord(StandInServer s, StandInServer.Req r) {
        JsonObject o = record(r, question(s, r.str("TestID")), r.str("ChildTestID"), r.body.has("appEName") ? "person" : "practice");
        for (String key : new String[]{"TestID", "ID", "ChapterID", "AppID", "StyleID", "PaperTestID", "appEName"}) {
            if (r.body.has(key)) {
                o.addProperty(key, r.str(key));
            }
        }
        return o;
    }

    private static JsonObject noteCollect(StandInServer s, StandInServer.Req r, String source) {
        JsonObject data = new JsonObject();
        data.addProperty("IsFav", record(s, "favourites", r, r.str("TestID"), r.str("ChildID"), source) != null ? 1 : 0);
        JsonObject note = record(s, "notes", r, r.str("TestID"), r.str("ChildID"), source);
        data.addProperty("Context", note == null ? "" : note.get("Context").getAsString());
        return StandInServer.ok(data);
    }

    /** Removes the user's items of a list whose keys hold the given values (key, value, key, value…); returns how many. */
    private static int remove(JsonArray list, String userId, String... keyValues) {
        int n = 0;
        Iterator<JsonElement> it = list.iterator();
        next:
        while (it.hasNext()) {
            JsonObject o = it.next().getAsJsonObject();
            if (!o.get("userID").getAsString().equals(userId)) {
                continue;
            }
            for (int i = 0; i < keyValues.length; i += 2) {
                if (!o.has(keyValues[i]) || !o.get(keyValues[i]).getAsString().equals(keyValues[i + 1])) {
                    continue next;
                }
            }
            it.remove();
            n++;
        }
        return n;
    }
}
