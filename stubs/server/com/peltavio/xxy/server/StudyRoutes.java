package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend: videos, courseware, medical books, question bank, thesis help, promotion, clinical assistant, search, player and web pages, answered from the stored data.
 */
class StudyRoutes {

    /** The vipType values that open the content without buying it. */
    static final List<String> OPEN = Arrays.asList("0", "3", "4", "6", "7");

    static void register(StandInServer s) {
        // courseware: classes, courses of a class, files of a course
        s.on("eight/coursewareOneEight", r -> StandInServer.ok(s.list("coursewareClasses")));
        s.on("courseware/coursewareOne", r -> StandInServer.ok(s.list("coursewareClasses")));
        s.on("eight/coursewareTwoEight", r -> StandInServer.ok(page(r, filter(s, r, "coursewareCourses", "course",
                "CoursewareClassID", "ccID", "CoursewareClassName", "coursewareClassName"), "resultData")));
        s.on("courseware/coursewareTwo", r -> StandInServer.ok(filter(s, r, "coursewareCourses", "course",
                "CoursewareClassID", "ccID", "CoursewareClassName", "coursewareClassName")));
        s.on("eight/coursewareThreeEight", r -> StandInServer.ok(data(s.where("coursewares", "ParentID", r.str("ccID")))));
        s.on("courseware/coursewareThree", r -> StandInServer.ok(data(s.where("coursewares", "ParentID", r.str("ccID")))));
        s.on("courseware/coursewareList", r -> {
            JsonArray own = s.where("coursewares", "HospitalID", r.user.get("hospitalID").getAsString());
            return own.size() == 0 ? StandInServer.answer("202", "暂无课件") : StandInServer.ok(data(own));
        });
        s.on("courseware/downloadCourseware", r -> {
            JsonObject file = s.find("coursewares", "CoursewareID", r.str("CoursewareID"));
            if (file == null) {
                return StandInServer.answer("201", "没有该课件");
            }
            JsonObject urls = new JsonObject();
            for (String key : new String[]{"seeUrl", "jxdownUrl", "downloadUrl"}) {
                urls.add(key, file.get(key));
            }
            return StandInServer.ok(urls);
        });

        // videos: classes, courses of a class, videos of a course; the play address
        s.on("eight/videoOneEight", r -> StandInServer.ok(r.str("isKsb").isEmpty() ? s.list("videoClasses")
                : s.where("videoClasses", "isKsb", r.str("isKsb"))));
        s.on("courseware/videoOne", r -> StandInServer.ok(s.where("videoClasses", "isKsb", "0")));
        s.on("eight/videoTwoEight", r -> StandInServer.ok(page(r, filter(s, r, "videoCourses", "video",
                "VideoClassID", "vcID", "VedeoClassName", "videoClassName"), "resultData")));
        s.on("courseware/videoTwo", r -> StandInServer.ok(s.where("videoCourses", "ParentID", r.str("vcID"))));
        s.on("eight/videoThreeEight", r -> r.body.has("videoBookId")
                ? StandInServer.ok(s.where("videos", "video_book_id", r.str("videoBookId")))
                : StandInServer.ok(data(s.where("videos", "ParentID", r.str("vcID")))));
        s.on("courseware/videoThree", r -> StandInServer.ok(data(s.where("videos", "ParentID", r.str("vcID")))));
        s.on("courseware/videoList", r -> StandInServer.ok(data(s.where("videos", "HospitalID", r.user.get("hospitalID").getAsString()))));
        s.on("courseware/seeVideo", r -> {
            // a video is stored as "tibosi/<hospital>/<video name>.<format>"; any other name is a
            // file of the download host
            String name = r.str("name");
            String file = name.substring(name.lastIndexOf('/') + 1);
            JsonObject video = s.find("videos", "VideoName", file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file);
            JsonObject out = new JsonObject();
            out.addProperty("name", video == null ? file : video.get("VideoName").getAsString());
            out.addProperty("url", video == null ? "https://files.example/" + name
                    : s.baseUrl() + "media/" + video.get("VideoID").getAsString() + "." + video.get("Format").getAsString());
            out.add("downloadUrl", out.get("url"));
            return StandInServer.ok(out);
        });

        // medical books
        s.on("kcsyjn/kcBook/getBookDepartment", r -> StandInServer.ok(s.list("bookDepartments")));
        s.on("kcsyjn/kcBook/getAllBookList", r -> StandInServer.ok(page(r, filter(s, r, "books", "book",
                "id", "departmentId", "bookName", "bookName"), "book")));
        s.on("kcsyjn/kcBook/getHotBookList", r -> StandInServer.ok(s.list("hotBooks")));
        s.on("kcsyjn/kcBook/allChapter", r -> {
            JsonArray pages = new JsonArray();
            for (JsonElement e : s.where("bookPages", "BookID", r.str("bookID"))) {
                if ("0".equals(r.str("Type")) || e.getAsJsonObject().get("free").getAsBoolean()) {
                    pages.add(e);
                }
            }
            return StandInServer.ok(pages);
        });
        s.on("kcsyjn/kcBook/getHistoryBook", r -> StandInServer.ok(mine(s, r, "readHistory", "bookID", r.str("bookID"))));
        s.on("kcsyjn/kcBook/updateHistoryBook", r -> {
            JsonArray read = mine(s, r, "readHistory", "bookID", r.str("bookID"));
            JsonObject record = read.size() > 0 ? read.get(0).getAsJsonObject() : new JsonObject();
            if (read.size() == 0) {
                record.addProperty("userID", r.uid());
                record.addProperty("bookID", r.str("bookID"));
                s.list("readHistory").add(record);
            }
            record.addProperty("page_num", Integer.parseInt(r.str("currentPage")));
            return StandInServer.ok("保存成功");
        });

        // question bank
        s.on("eight/appOneEight", r -> StandInServer.ok(s.where("appClasses", "ParentID", "0")));
        s.on("eight/appTwoEight", r -> StandInServer.ok(s.where("appClasses", "ParentID", r.str("AppClassID"))));
        s.on("eight/appThreeEight", r -> StandInServer.ok(s.where("appClasses", "ParentID", r.str("AppClassID"))));

        // thesis help and promotion abroad; the clinical assistant
        s.on("cover/getLwCoverLimit5", r -> StandInServer.ok(s.where("lwCovers", "isPaper", r.str("isPaper"))));
        s.on("information/selectInformationTypeLw", r -> StandInServer.ok(s.where("lwInformationTypes", "isPaper", r.str("isPaper"))));
        s.on("information/selectInformationNewDetail", r -> {
            JsonObject info = s.find("information", "id", r.str("id"));
            return info == null ? StandInServer.answer("201", "没有该资讯") : StandInServer.ok(info);
        });
        s.on("homeShow/ksbdJnShowList", r -> {
            JsonObject show = s.find("ksbdJnShow", "appEName", r.str("appEName"));
            return show == null ? StandInServer.answer("201", "没有该应用") : StandInServer.ok(show);
        });

        // web pages: the discount taken
        s.on("activity/saveDiscountByOrder", r -> {
            JsonObject taken = new JsonObject();
            taken.addProperty("userID", r.uid());
            taken.addProperty("activityID", r.str("activityID"));
            taken.addProperty("nowFinalDiscount", r.str("nowFinalDiscount"));
            s.list("discountOrders").add(taken);
            return StandInServer.ok("保存成功");
        });
    }

    /**
     * The items of a list that pass the request's filters (parent, name, member service, type), sorted
     * by price when asked; each with this user's vipType ("4" once bought).
     */
    private static List<JsonObject> filter(StandInServer s, StandInServer.Req r, String list, String code,
                                           String idKey, String parentParam, String nameKey, String nameParam) {
        String parent = r.str(parentParam);
        String member = r.str("vipType");
        String mark = r.str("counterMark");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String own = vipType(s, r, item, code, idKey);
            item.addProperty("vipType", own);
            String itemParent = item.has("ParentID") ? item.get("ParentID").getAsString() : item.get("departmentId").getAsString();
            boolean ok = parent.isEmpty() || parent.equals("0") || parent.equals(itemParent);
            ok &= item.get(nameKey).getAsString().contains(r.str(nameParam));
            ok &= !item.has("isKsb") || r.str("isKsb").isEmpty() || item.get("isKsb").getAsString().equals(r.str("isKsb"));
            ok &= mark.isEmpty() || mark.equals("-1") || mark.equals(item.get("counterMark").getAsString());
            if (member.equals("5")) {
                ok &= OPEN.contains(own);
            } else if (!member.isEmpty() && !member.equals("-1")) {
                ok &= member.equals(own);
            }
            if (ok) {
                out.add(item);
            }
        }
        String priceKey = list.equals("books") ? "kc_price" : "price";
        if (r.str("isPrice").equals("1")) {
            out.sort(Comparator.comparingDouble(o -> o.get(priceKey).getAsDouble()));
        } else if (r.str("isPrice").equals("2")) {
            out.sort(Comparator.comparingDouble(o -> -o.get(priceKey).getAsDouble()));
        }
        return out;
    }

    /** The vipType this user sees: "4" once the content is bought, else the stored one. */
    private static String vipType(StandInServer s, StandInServer.Req r, JsonObject item, String code, String idKey) {
        return paid(s, r, code, item.get(idKey).getAsString()) ? "4" : item.get("vipType").getAsString();
    }

    /** One page of the items, with their total: {totalCount, key: [...]}. */
    private static JsonObject page(StandInServer.Req r, List<JsonObject> items, String key) {
        int size = Integer.parseInt(r.str("pageShow"));
        int from = Math.min(items.size(), Integer.parseInt(r.str("pageIndex")) * size);
        JsonArray rows = new JsonArray();
        for (JsonObject item : items.subList(from, Math.min(items.size(), from + size))) {
            rows.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", items.size());
        out.add(key, rows);
        return out;
    }

    private static JsonObject data(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add("data", rows);
        return out;
    }

    /** This user's items of a list whose key has the value. */
    private static JsonArray mine(StandInServer s, StandInServer.Req r, String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.where(list, key, value)) {
            if (e.getAsJsonObject().get("userID").getAsString().equals(r.uid())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Whether this user has a paid order of the content (orders as CourseRoutes keeps them). */
    private static boolean paid(StandInServer s, StandInServer.Req r, String code, String kcId) {
        for (JsonElement e : s.where("orders", "UserID", r.uid())) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("QuoteID").getAsString().equals(kcId) && o.get("order_code").getAsString().equals(code)
                    && o.get("Status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }
}
