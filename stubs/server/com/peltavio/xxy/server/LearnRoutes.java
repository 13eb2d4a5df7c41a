package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in backend: the learn tab: exams, practice, classification, chapters, wrong questions, favourites, notes, mock exams, answered from the stored data.
 * Lists: exams (type "5" exam, "7" practice; one row per taker, UserID "" = open to join by code), classifications
 * (a flat tree: level, parentID), chapters (Level, ParentID), chapterTests (the chapters' questions: ExamQuestionBean
 * keys + TestType, Style, ChapterID, AppID), the records wrongs / favourites / notes (userID, ID = record id, TestID,
 * ChildTestID = the sub-question id or "-1", source "practice" (hospital) or "person", UpdateTime or CreateTime, notes
 * also Context; a record without the question's keys shows the question of chapterTests with its TestID), and what
 * the answer card writes: testHistory (userID, TestID, ChildID, ChapterID, AppID, Answer, IsRight "0" = right) and
 * simulations (userID, expressCount, falsenessCount); mockConfigs (userID, config).
 */
class LearnRoutes {

    private static final long DAY = 86400000L;
    private static final Map<String, String> STYLES = new LinkedHashMap<>();

    static {
        String[] names = {"ATEST", "单选题", "XTEST", "多选题", "PDTEST", "判断题", "BTEST", "B型题", "A3TEST", "A3型题", "TKTEST", "填空题", "JDTEST", "简答题"};
        for (int i = 0; i < names.length; i += 2) {
            STYLES.put(names[i], names[i + 1]);
        }
    }

    static void register(StandInServer s) {
        // seeded records lie some days back from now
        for (String name : new String[]{"wrongs", "favourites", "notes"}) {
            for (JsonElement e : s.list(name)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("daysAgo") && !o.has("UpdateTime")) {
                    o.addProperty("UpdateTime", StandInServer.utc(System.currentTimeMillis() - o.get("daysAgo").getAsLong() * DAY - 60000));
                }
            }
        }

        // exams and practice
        s.on("exam/list", r -> {
            List<JsonObject> rows = taken(s, "5", r, "5".equals(r.str("type")) ? "" : r.str("type"));
            JsonObject page = new JsonObject();
            page.addProperty("dataCount", rows.size());
            page.addProperty("pageCount", pages(rows.size(), r));
            page.add("data", page(rows, r));
            return StandInServer.ok(page);
        });
        s.on("exam/onlineTest", r -> {
            List<JsonObject> rows = taken(s, "7", r, "0".equals(r.str("statuCode")) ? "" : r.str("statuCode"));
            return StandInServer.paged(rows.size(), pages(rows.size(), r), page(rows, r));
        });
        s.on("exam/getExamAndPaperId", r -> {
            JsonArray found = new JsonArray();
            JsonObject row = s.find("exams", "code", r.str("examID").trim().toUpperCase());
            if (row != null) {
                JsonObject z = new JsonObject();
                z.addProperty("value", "7".equals(row.get("type").getAsString()) ? "2" : "1");
                z.addProperty("examid", row.get("ExamID").getAsString());
                z.addProperty("paperid", row.get("PaperID").getAsInt());
                found.add(z);
            }
            return found.size() > 0 ? StandInServer.ok(found) : StandInServer.answer("201", "没有找到该考试码对应的考试");
        });
        s.on("exam/scanExam", r -> {
            JsonObject row = s.find("exams", "ExamID", r.str("examID"));
            if (row == null) {
                return StandInServer.answer("201", "扫码内容无效");
            }
            if (row.has("hospitalID") && row.get("hospitalID").getAsInt() != r.user.get("hospitalID").getAsInt()) {
                return StandInServer.answer("202", "您不是该医院的人员，是否绑定该医院？");
            }
            if (row.get("Status").getAsInt() == 3) {
                return StandInServer.answer("201", "扫码的考试已结束");
            }
            for (JsonElement e : s.where("exams", "UserID", r.uid())) {
                if (e.getAsJsonObject().get("ExamID").getAsString().equals(r.str("examID"))) {
                    return StandInServer.ok("您已参加");
                }
            }
            JsonObject mine = row.deepCopy();
            mine.add("UserID", r.user.get("userID"));
            s.list("exams").add(mine);
            return StandInServer.ok("参加成功");
        });
        s.on("exam/examInfo", r -> {
            JsonObject exam = null;
            for (JsonObject o : taken(s, "5", r, "")) {
                if (o.get("ExamID").getAsString().equals(r.str("examID"))) {
                    exam = o;
                }
            }
            if (exam == null) {
                return StandInServer.answer("201", "没有该考试");
            }
            JsonObject user = new JsonObject();
            user.add("userId", r.user.get("userID"));
            user.add("userName", r.user.get("userName"));
            user.add("realName", r.user.get("realName"));
            user.add("hospitalId", r.user.get("hospitalID"));
            user.add("departmentName", r.user.get("departmentName"));
            JsonObject info = new JsonObject();
            info.add("examName", exam.get("ExamName"));
            info.add("examNotice", exam.get("examNotice"));
            info.add("examSumNumber", exam.get("examSumNumber"));
            info.add("sumScore", exam.get("sumScore"));
            info.addProperty("type", "exam");
            JsonObject total = new JsonObject();
            total.addProperty("total", exam.get("examSumNumber").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject o : new JsonObject[]{user, info, total}) {
                JsonArray one = new JsonArray();
                one.add(o);
                out.add(one);
            }
            return StandInServer.ok(out);
        });

        // the hospital-service statistics of this user's exams and practice
        s.on("exam/examinationStatisticsCumulative", r -> {
            List<JsonObject> done = taken(s, "5", r, "4");
            int questions = 0;
            double score = 0;
            double full = 0;
            for (JsonObject o : done) {
                questions += o.get("examSumNumber").getAsInt();
                score += o.has("score") ? o.get("score").getAsDouble() : 0;
                full += o.get("sumScore").getAsDouble();
            }
            int users = 0;
            int fewer = 0;
            for (JsonElement u : s.list("users")) {
                users++;
                String id = u.getAsJsonObject().get("userID").getAsString();
                if (countStatus(s.where("exams", "UserID", id), 4) < done.size()) {
                    fewer++;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("count", done.size());
            c.addProperty("questionsCount", questions);
            c.addProperty("correct", full == 0 ? "0%" : Math.round(score * 100 / full) + "%");
            c.addProperty("beat", users == 0 ? "0%" : fewer * 100 / users + "%");
            return statistics("cumulative", c);
        });
        s.on("exam/examinationStatisticsJoinTest", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("wait", taken(s, "5", r, "1").size());
            c.addProperty("start", taken(s, "5", r, "2").size());
            String recent = null;
            for (JsonObject o : taken(s, "5", r, "")) {
                int st = o.get("Status").getAsInt();
                String begin = o.get("BeginTime").getAsString();
                if ((st == 1 || st == 2) && (recent == null || begin.compareTo(recent) > 0)) {
                    recent = begin;
                }
            }
            if (recent != null) {
                c.addProperty("recentTime", recent.substring(0, 10));
            }
            return statistics("joinTest", c);
        });
        s.on("exam/examinationStatisticsJoinPractice", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("wait", taken(s, "7", r, "1").size());
            c.addProperty("start", taken(s, "7", r, "2").size());
            c.addProperty("end", taken(s, "7", r, "3").size());
            return statistics("joinPractice", c);
        });
        s.on("exam/examinationStatisticsTested", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("push", taken(s, "5", r, "4").size());
            c.addProperty("total", taken(s, "5", r, "3").size() + taken(s, "5", r, "4").size());
            return statistics("tested", c);
        });

        // the classification tree
        s.on("appManage/appOne", r -> StandInServer.ok(s.where("classifications", "level", "1")));
        s.on("appManage/appTwo", r -> StandInServer.ok(children(s, 2, r.str("AppClassID"))));
        s.on("appManage/appThree", r -> StandInServer.ok(children(s, 3, r.str("AppClassID"))));
        s.on("exam/checkAppVip", r -> {
            JsonObject app = s.find("classifications", "AppEName", r.str("AppEName"));
            if (app == null) {
                return StandInServer.answer("201", "没有该科目");
            }
            JsonObject data = new JsonObject();
            if ("1".equals(app.get("vipType").getAsString())) {
                long end = s.startDay + app.get("endDays").getAsLong() * DAY;
                if (end < System.currentTimeMillis()) {
                    return StandInServer.answer("203", "科目已于" + StandInServer.utc(end).substring(0, 10) + "到期，请续费后练习");
                }
                data.addProperty("endTime", StandInServer.utc(end));
            }
            return StandInServer.ok(data);
        });
        s.on("appManage/chapterApi", r -> {
            String appID = appID(s, r);
            JsonArray tops = new JsonArray();
            for (JsonElement e : s.list("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("AppID").getAsString().equals(appID) && c.get("Level").getAsInt() == 1) {
                    tops.add(chapter(s, c, r.uid()));
                }
            }
            return StandInServer.ok(tops);
        });
        s.on("exam/appCount", r -> {
            String appID = appID(s, r);
            String userID = r.uid();
            JsonObject c = new JsonObject();
            int answered = 0;
            int right = 0;
            for (JsonElement e : s.where("testHistory", "AppID", appID)) {
                if (userID.equals(e.getAsJsonObject().get("userID").getAsString())) {
                    answered++;
                    right += "0".equals(e.getAsJsonObject().get("IsRight").getAsString()) ? 1 : 0;
                }
            }
            c.addProperty("appCount", s.where("chapterTests", "AppID", appID).size());
            c.addProperty("answerCount", answered);
            c.addProperty("trueCount", right);
            c.addProperty("errCount", answered - right);
            c.addProperty("collectCount", mine(s, "favourites", userID, "person").size());
            c.addProperty("noteCount", mine(s, "notes", userID, "person").size());
            return StandInServer.ok(c);
        });
        // wrong questions, favourites and notes: hospital (exam_practice/...) and personal (exam/...)
        s.on("exam_practice/errTestList", r -> records(s, r, "wrongs", "practice"));
        s.on("exam/errTestList", r -> records(s, r, "wrongs", "person"));
        s.on("exam_practice/testCollect", r -> records(s, r, "favourites", "practice"));
        s.on("exam/testCollect", r -> records(s, r, "favourites", "person"));
        s.on("exam_practice/noteList", r -> records(s, r, "notes", "practice"));
        s.on("exam/noteList", r -> records(s, r, "notes", "person"));

        // the personal mock exam
        s.on("exam/getSimulate", r -> {
            int count = 0;
            int right = 0;
            int wrong = 0;
            for (JsonElement e : s.where("simulations", "userID", r.uid())) {
                count++;
                right += e.getAsJsonObject().get("expressCount").getAsInt();
                wrong += e.getAsJsonObject().get("falsenessCount").getAsInt();
            }
            JsonObject t = new JsonObject();
            t.addProperty("count", count);
            t.addProperty("totalCount", "" + (right + wrong));
            t.addProperty("expressCount", "" + right);
            t.addProperty("falsenessCount", "" + wrong);
            t.addProperty("accuracy", "" + (right + wrong == 0 ? 0 : (double) right / (right + wrong)));
            JsonArray out = new JsonArray();
            out.add(t);
            return StandInServer.ok(out);
        });
        s.on("analogExam/analogChaper", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("chapters", "AppEName", r.str("AppEName"))) {
                if (e.getAsJsonObject().get("Level").getAsInt() == 1) {
                    out.add(e);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("analogExam/analoglist", r -> {
            JsonArray ids = JsonParser.parseString(r.str("ExamCptIDArr")).getAsJsonArray();
            JsonObject info = new JsonObject();
            info.addProperty("TotalScore", 0);
            info.addProperty("TotalExam", 0);
            info.add("ExamCptIDArr", ids);
            info.addProperty("SpendTime", "");
            info.addProperty("ExamTime", "");
            JsonArray tests = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> type : byType(questionsUnder(s, ids)).entrySet()) {
                JsonObject first = type.getValue().get(0);
                JsonObject t = new JsonObject();
                t.addProperty("Type", type.getKey());
                t.addProperty("StyleName", style(first));
                t.addProperty("Explain", "");
                t.addProperty("Score", 0);
                t.addProperty("TestCount", 0);
                t.addProperty("Total", type.getValue().size());
                JsonArray style = new JsonArray();
                style.add(first.get("StyleID"));
                t.add("ExamStyleID", style);
                t.add("ExamCptID", ids);
                t.add("testList", new JsonArray());
                tests.add(t);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("test", tests);
            return StandInServer.ok(data);
        });
        s.on("analogExam/analogCreatePaper", r -> {
            JsonObject config = JsonParser.parseString(r.str("config")).getAsJsonObject();
            Map<String, List<JsonObject>> pool = byType(questionsUnder(s, config.getAsJsonObject("info").getAsJsonArray("ExamCptIDArr")));
            for (JsonElement e : config.getAsJsonArray("test")) {
                JsonObject t = e.getAsJsonObject();
                List<JsonObject> have = pool.getOrDefault(t.get("Type").getAsString(), new ArrayList<>());
                int want = t.get("TestCount").getAsInt();
                if (want > have.size()) {
                    return StandInServer.answer("201", t.get("StyleName").getAsString() + "只有" + have.size() + "道题");
                }
                JsonArray picked = new JsonArray();
                for (JsonObject q : have.subList(0, want)) {
                    JsonObject copy = q.deepCopy();
                    // the mock reads a B-type sub-question's answers from a list
                    for (JsonElement b : copy.has("BTestItem") ? copy.getAsJsonArray("BTestItem") : new JsonArray()) {
                        JsonArray answers = new JsonArray();
                        answers.add(b.getAsJsonObject().get("Answers"));
                        b.getAsJsonObject().add("Answers", answers);
                    }
                    picked.add(copy);
                }
                t.add("testList", picked);
            }
            if ("0".equals(r.str("isCheck"))) {
                JsonObject saved = s.find("mockConfigs", "userID", r.uid());
                if (saved == null) {
                    saved = new JsonObject();
                    saved.add("userID", r.user.get("userID"));
                    s.list("mockConfigs").add(saved);
                }
                saved.addProperty("config", r.str("config"));
                return StandInServer.ok("组卷成功");
            }
            return StandInServer.ok(config);
        });
    }

    // ---- exams ----

    /** The user's exams (type "5") or practices ("7") with the status (all when ""), name and begin-time range of the request. */
    private static List<JsonObject> taken(StandInServer s, String type, StandInServer.Req r, String status) {
        List<JsonObject> out = new ArrayList<>();
        long from = local(r.str("examBeginTime"), Long.MIN_VALUE);
        long to = local(r.str("examEndTime"), Long.MAX_VALUE);
        for (JsonElement e : s.where("exams", "UserID", r.uid())) {
            JsonObject o = e.getAsJsonObject();
            long begin = parseIso(o.get("BeginTime").getAsString());
            if (type.equals(o.get("type").getAsString()) && (status.isEmpty() || status.equals(o.get("Status").getAsString()))
                    && o.get("ExamName").getAsString().contains(r.str("examName"))
                    && begin >= from && begin <= to) {
                out.add(o);
            }
        }
        return out;
    }

    private static int countStatus(JsonArray rows, int status) {
        int n = 0;
        for (JsonElement e : rows) {
            n += e.getAsJsonObject().get("Status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    private static JsonObject statistics(String key, JsonObject value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return StandInServer.ok(data);
    }

    private static int show(StandInServer.Req r) {
        return r.str("pageShow").isEmpty() ? 10 : Integer.parseInt(r.str("pageShow"));
    }

    private static int pages(int count, StandInServer.Req r) {
        return (count + show(r) - 1) / show(r);
    }

    private static JsonArray page(List<JsonObject> rows, StandInServer.Req r) {
        int index = r.str("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.str("pageIndex"));
        JsonArray out = new JsonArray();
        for (int i = index * show(r); i < rows.size() && i < (index + 1) * show(r); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ---- classification and chapters ----

    private static JsonArray children(StandInServer s, int level, String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.where("classifications", "parentID", parent)) {
            if (e.getAsJsonObject().get("level").getAsInt() == level) {
                out.add(e);
            }
        }
        return out;
    }

    private static String appID(StandInServer s, StandInServer.Req r) {
        JsonObject app = s.find("classifications", "AppEName", r.str("AppEName"));
        return app == null ? "" : app.get("AppID").getAsString();
    }

    /** A chapter with its sub-chapters (Child) and the counts of its questions and of the user's answers. */
    private static JsonObject chapter(StandInServer s, JsonObject c, String userID) {
        JsonObject out = c.deepCopy();
        JsonArray child = new JsonArray();
        int tests = s.where("chapterTests", "ChapterID", c.get("ExamCptID").getAsString()).size();
        int answered = 0;
        int right = 0;
        for (JsonElement e : s.where("testHistory", "ChapterID", c.get("ExamCptID").getAsString())) {
            if (userID.equals(e.getAsJsonObject().get("userID").getAsString())) {
                answered++;
                right += "0".equals(e.getAsJsonObject().get("IsRight").getAsString()) ? 1 : 0;
            }
        }
        for (JsonElement e : s.where("chapters", "ParentID", c.get("ExamCptID").getAsString())) {
            JsonObject sub = chapter(s, e.getAsJsonObject(), userID);
            child.add(sub);
            tests += sub.get("TestCount").getAsInt();
            answered += sub.get("AnswerCount").getAsInt();
            right += sub.get("trueCount").getAsInt();
        }
        out.addProperty("TestCount", tests);
        out.addProperty("AnswerCount", answered);
        out.addProperty("trueCount", right);
        out.add("Child", child);
        return out;
    }

    /** The questions of the chapters with these ids and of every chapter below them. */
    private static List<JsonObject> questionsUnder(StandInServer s, JsonArray ids) {
        Set<String> chapters = new HashSet<>();
        for (JsonElement id : ids) {
            chapters.add(id.getAsString());
        }
        for (int grown = 1; grown > 0; ) {
            grown = 0;
            for (JsonElement e : s.list("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (chapters.contains(c.get("ParentID").getAsString()) && chapters.add(c.get("ExamCptID").getAsString())) {
                    grown++;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("chapterTests")) {
            if (chapters.contains(e.getAsJsonObject().get("ChapterID").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String style(JsonObject q) {
        return q.has("Style") ? q.get("Style").getAsString() : STYLES.getOrDefault(q.get("TestType").getAsString(), "");
    }

    private static Map<String, List<JsonObject>> byType(List<JsonObject> questions) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject q : questions) {
            out.computeIfAbsent(q.get("TestType").getAsString(), k -> new ArrayList<>()).add(q);
        }
        return out;
    }

    /** Questions grouped as the app reads them: [{Type, Style, TestCount, list}]. */
    private static JsonArray grouped(List<JsonObject> questions) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> type : byType(questions).entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("Type", type.getKey());
            g.addProperty("Style", style(type.getValue().get(0)));
            g.addProperty("TestCount", type.getValue().size());
            JsonArray list = new JsonArray();
            type.getValue().forEach(list::add);
            g.add("list", list);
            out.add(g);
        }
        return out;
    }

    // ---- records ----

    private static List<JsonObject> mine(StandInServer s, String list, String userID, String source) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.where(list, "userID", userID)) {
            if (source.equals(source(e.getAsJsonObject()))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** "person" or "practice": as stored, else personal when the record names the subject (appEName). */
    private static String source(JsonObject o) {
        if (o.has("source")) {
            return o.get("source").getAsString();
        }
        return o.has("appEName") && !o.get("appEName").getAsString().isEmpty() ? "person" : "practice";
    }

    /** A record with its question's keys (from chapterTests when the record has none) and UpdateTime. */
    private static JsonObject shown(StandInServer s, JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject q = o.has("Title") || o.has("MainTitle") ? null : s.find("chapterTests", "TestID", o.get("TestID").getAsString());
        if (q != null) {
            for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                if (!out.has(e.getKey())) {
                    out.add(e.getKey(), e.getValue());
                }
            }
        }
        if (!out.has("UpdateTime") && out.has("CreateTime")) {
            out.add("UpdateTime", out.get("CreateTime"));
        }
        return out;
    }

    /** One page of the user's records of a kind, newest first, within startTime..endTime when given. */
    private static JsonObject records(StandInServer s, StandInServer.Req r, String list, String source) {
        long from = local(r.str("startTime"), Long.MIN_VALUE);
        long to = local(r.str("endTime"), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(s, list, r.uid(), source)) {
            o = shown(s, o);
            long t = parseIso(o.has("UpdateTime") ? o.get("UpdateTime").getAsString() : "");
            if (t >= from && t <= to) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.get("UpdateTime").getAsString().compareTo(a.get("UpdateTime").getAsString()));
        List<JsonObject> shown = new ArrayList<>();
        page(rows, r).forEach(e -> shown.add(e.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("dataCount", rows.size());
        data.addProperty("pageCount", pages(rows.size(), r));
        data.add("list", grouped(shown));
        return StandInServer.ok(data);
    }

    // ---- time ----

    private static long parseIso(String iso) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A time as the app sends it ("2026-12-1 00:00:00", the device's zone); the fallback when empty. The app ends
     * every month on its 31st ("2026-11-31 23:59:59"): a day past the month's end is its last day, so a month
     * holds only its own days.
     */
    private static long local(String text, long fallback) {
        if (text.trim().isEmpty()) {
            return fallback;
        }
        try {
            String[] f = text.trim().split("[- :]");
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, 1, Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
            c.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(f[2]), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
