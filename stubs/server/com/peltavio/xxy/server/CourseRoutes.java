/*
 * Registers route handlers on the server object that answer the app's course, textbook, paper,
 * video and order requests by reading and changing the server's named JSON lists, such as orders,
 * readingPositions and watchRecords. Every purchase check (isVip, hasOrder, getIsKcVip, the
 * subject lists) goes through order(), which matches an order on UserID, order_code, QuoteID and
 * Status. kcAlipay reuses the user's open order for the same item if one exists, and pay() then
 * records payMode on that order before returning payment parameters. Seeded orders are re-dated
 * only once, when register runs, so later requests see fixed times.
 */
package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


/**
 * Stand-in backend: course packages and payment, answered from the stored data.
 * Orders (list "orders", keys of the app's MyOrderBean: ID, UserID, QuoteID = the bought item's id,
 * order_code, Status 0 unpaid / 1 paid / 3 closed, Price, OutTradeNo, …) are created by kcAlipay and
 * stay unpaid: billing is not linked here, and only a test marks one paid; a paid order is the
 * purchase every isVip, hasOrder and "已购" list reads.
 * A seeded order's "minutesAgo" dates its CreateTime back from the server's start, its pay_out_time
 * 30 minutes later, as kcAlipay's.
 */
public class CourseRoutes {

    static void register(StandInServer s) {
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("minutesAgo")) {
                long created = System.currentTimeMillis() - o.get("minutesAgo").getAsLong() * 60_000L;
                o.addProperty("CreateTime", StandInServer.utc(created));
                o.addProperty("pay_out_time", StandInServer.utc(created + 30 * 60_000L));
            }
        }
        // ---- course packages ----
        s.on("kcsyjn/kcsySkillDetail", r -> {
            JsonObject course = s.find("courses", "id", r.str("kcId"));
            // a book of the study area is sold as a course package as well
            JsonObject book = course == null ? item(s, "book", r.str("kcId")) : null;
            if (course == null && book == null) {
                return StandInServer.answer("201", "没有该课程");
            }
            JsonObject data = new JsonObject();
            if (course == null) {
                course = book;
                course.addProperty("kc_code", "book");
                // open as the book lists have it: bought, free, or of a vipType open to the user
                data.addProperty("isVip", bought(s, r, "book", r.str("kcId")) || book.get("kc_price").getAsDouble() == 0
                        || book.get("disCountPrice").getAsDouble() == 0 || StudyRoutes.OPEN.contains(book.get("vipType").getAsString()) ? "1" : "0");
            } else {
                data.addProperty("isVip", bought(s, r, course.get("kc_code").getAsString(), r.str("kcId")) ? "1" : "0");
            }
            data.add("kcxq", course);
            return StandInServer.ok(data);
        });
        // a bought video course or courseware course (buyType "video" / "course") with its videos or files
        s.on("kcsyjn/kcsyEightDetail", r -> {
            JsonObject kcxq = new JsonObject();
            kcxq.add("data", s.where("video".equals(r.str("buyType")) ? "videos" : "coursewares", "ParentID", r.str("kcID")));
            kcxq.addProperty("dataCount", kcxq.getAsJsonArray("data").size());
            kcxq.addProperty("pageCount", 1);
            JsonObject data = new JsonObject();
            data.addProperty("isVip", bought(s, r, r.str("buyType"), r.str("kcID")) ? "1" : "0");
            data.add("kcxq", kcxq);
            return StandInServer.ok(data);
        });
        s.on("kcsyjn/kcsySkillLWFD", r -> StandInServer.ok(s.where("courses", "kc_code", r.str("kcCode"))));
        s.on("kcsyjn/userInfo/kcsyCommonInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("hotlines", "infoCode", r.str("infoCode"))) {
                if (e.getAsJsonObject().get("modelCode").getAsString().equals(r.str("modelCode"))) {
                    out.add(e);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("kcsyjn/getKcsyjnBySubject", r -> StandInServer.ok(subjects(s, r, "parent_id", r.str("kcID"))));
        s.on("kcsyjn/getChaptersByKcId", r -> StandInServer.ok(s.where("courseChapters", "kcID", r.str("kcID"))));
        s.on("kcsyjn/kcsyUrl", r -> StandInServer.ok("https://files.example/" + r.str("fileUrl")));
        s.on("kcsyjn/xjkSave", r -> {
            JsonObject demand = r.body.deepCopy();
            demand.remove("sid");
            demand.addProperty("create_time", now());
            s.list("xjkDemands").add(demand);
            return StandInServer.ok("提交成功");
        });

        // ---- question bank of a course (type 11) ----
        s.on("kcsyjn/kcTest/getTestList", r -> {
            JsonObject tree = s.find("kcTests", "appEName", r.str("appEName"));
            JsonObject data = new JsonObject();
            data.add("Childs", tree == null ? new JsonArray() : tree.get("Childs"));
            return StandInServer.ok(data);
        });
        s.on("kcsyjn/kcTest/chapter", r -> {
            JsonObject tree = s.find("kcTests", "appEName", r.str("appEName"));
            JsonObject leaf = tree == null ? null : node(tree.getAsJsonArray("Childs"), r.str("cptID"));
            if (leaf == null) {
                return StandInServer.answer("201", "没有该章节");
            }
            JsonObject data = new JsonObject();
            data.addProperty("ReturnMessage", "成功");
            data.addProperty("APPEName", r.str("appEName"));
            data.addProperty("GenDate", now());
            data.add("StyleItems", leaf.get("StyleItems"));
            return StandInServer.ok(data);
        });

        // ---- textbooks ----
        s.on("kcsyjn/kcBook/chapter", r -> StandInServer.ok(s.where("bookChapters", "BookID", r.str("bookID"))));
        s.on("kcsyjn/kcBook/section", r -> StandInServer.ok(s.where("bookSections", "bookID", r.str("bookID"))));
        s.on("kcsyjn/kcBook/seek", r -> StandInServer.ok(page(s, r.str("bookID"), r.str("materialCptID"))));
        s.on("kcsyjn/kcBook/saveSeek", r -> {
            JsonObject pos = position(s, r);
            if (pos == null) {
                pos = new JsonObject();
                pos.addProperty("userID", r.uid());
                pos.addProperty("bookID", r.str("bookID"));
                s.list("readingPositions").add(pos);
            }
            pos.addProperty("materialCptID", r.str("materialCptID"));
            pos.addProperty("cptID", chapterOf(s, r.str("bookID"), r.str("materialCptID")));
            pos.addProperty("historyTime", now());
            return StandInServer.ok("保存成功");
        });
        s.on("ebook/getHistory", r -> {
            JsonArray out = new JsonArray();
            JsonObject pos = position(s, r);
            if (pos != null) {
                out.add(pos);
            }
            return StandInServer.ok(out);
        });

        // ---- 三基试卷 ----
        s.on("kcsyjn/sj/getBuyPaperDetail", r -> {
            JsonArray data = new JsonArray();
            data.add(s.list("paperTypes"));
            data.add(s.where("paperDepartments", "parent_id", "0"));
            return StandInServer.ok(data);
        });
        s.on("kcsyjn/sj/getBuyPaperDetailDepartment",
                r -> StandInServer.ok(s.where("paperDepartments", "parent_id", r.str("departmentType"))));
        s.on("kcsyjn/sj/getTripleBaseList", r -> StandInServer.ok(s.list("tripleBase")));
        s.on("kcsyjn/sj/getOrderPaper", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("orderPapers", "out_trade_no", r.str("outTradeNo"))) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(r.uid())) {
                    out.add(e);
                }
            }
            return StandInServer.ok(out);
        });

        // ---- videos: 论文辅导班, 影像高手 ----
        s.on("supervision/getSupervisionList", r -> StandInServer.ok(s.where("courseVideos", "type", r.str("type"))));
        s.on("supervision/getVideoById", r -> {
            JsonArray out = new JsonArray();
            JsonObject video = s.find("courseVideos", "id", r.str("id"));
            JsonObject other = video == null ? s.find("videos", "id", r.str("id")) : null;
            if (video != null) {
                JsonObject ld = new JsonObject();
                ld.addProperty("Definition", "LD");
                ld.add("PlayURL", video.get("PlayURL"));
                out.add(ld);
            } else if (other != null) {
                // a video of the study area (owned by StudyRoutes): its streams as that area serves them
                for (String definition : new String[]{"HD", "LD"}) {
                    JsonObject stream = new JsonObject();
                    stream.addProperty("Definition", definition);
                    stream.addProperty("Format", other.get("Format").getAsString());
                    stream.addProperty("PlayURL", s.baseUrl() + "media/" + other.get("VideoID").getAsString() + "." + other.get("Format").getAsString());
                    out.add(stream);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("supervision/getIsKcVip", r -> {
            JsonObject course = s.find("courses", "id", r.str("kcID"));
            JsonObject state = course == null ? new JsonObject() : course.deepCopy();
            JsonObject order = paidOrder(s, r, r.str("kcCode"), r.str("kcID"));
            state.addProperty("isVip", order == null ? 0 : 1);
            state.addProperty("end_time", order == null ? "" : order.get("end_time").getAsString());
            JsonObject data = new JsonObject();
            data.add("result", state);
            return StandInServer.ok(data);
        });
        s.on("supervision/getVideoAce", r -> {
            JsonArray subjects = subjects(s, r, "kc_code", r.str("kcCode"));
            JsonObject last = null;
            for (JsonElement e : s.where("watchRecords", "userID", r.uid())) {
                if (e.getAsJsonObject().has("kcCode") && e.getAsJsonObject().get("kcCode").getAsString().equals(r.str("kcCode"))) {
                    last = e.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("oneID", last == null ? "0" : last.get("oneID").getAsString());
            data.addProperty("videoID", last == null ? "0" : last.get("typeId").getAsString());
            data.addProperty("videoTime", last == null ? 0 : millis(last, "videoTime"));
            data.addProperty("watchTime", last == null ? 0 : millis(last, "watchTime"));
            data.addProperty("url", "");
            for (JsonElement e : subjects) {
                JsonObject one = e.getAsJsonObject();
                one.addProperty("isLast", last != null && last.get("oneID").getAsString().equals(one.get("id").getAsString()) ? "1" : "0");
            }
            data.add("subjects", subjects);
            return StandInServer.ok(data);
        });
        s.on("supervision/getBookChapter", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("LastID", 0);
            JsonArray childs = new JsonArray();
            for (JsonElement e : s.where("videoChapters", "bookID", r.str("bookID"))) {
                childs.add(e);
            }
            data.add("childs", childs);
            return StandInServer.ok(data);
        });
        s.on("buriedPoint/addBuriedPoint", r -> {
            for (JsonElement e : JsonParser.parseString(r.str("arr")).getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject();
                rec.addProperty("userID", r.uid());
                // the subject (oneID) and course code of the watched video, for getVideoAce's resume
                JsonObject video = s.find("courseVideos", "id", rec.has("typeId") ? rec.get("typeId").getAsString() : "");
                for (JsonElement c : s.list("videoChapters")) {
                    for (JsonElement n : c.getAsJsonObject().getAsJsonArray("names")) {
                        if (video != null && n.getAsJsonObject().get("id").getAsString().equals(video.get("id").getAsString())) {
                            JsonObject one = s.find("courseSubjects", "kc_book_id", c.getAsJsonObject().get("bookID").getAsString());
                            rec.addProperty("oneID", one.get("id").getAsString());
                            rec.addProperty("kcCode", one.get("kc_code").getAsString());
                        }
                    }
                }
                if (!rec.has("kcCode")) {
                    rec.addProperty("kcCode", "");
                }
                s.list("watchRecords").add(rec);
            }
            return StandInServer.ok("保存成功");
        });
        s.on("supervision/getYXPayDetail", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("orders", "UserID", r.uid())) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Status").getAsInt() == 1 && o.get("order_code").getAsString().equals(r.str("kcCode"))) {
                    JsonObject h = new JsonObject();
                    h.add("kc_title", o.get("kc_title"));
                    h.add("kc_price", o.get("Price"));
                    h.add("end_time", o.get("end_time"));
                    out.add(h);
                }
            }
            return StandInServer.ok(out);
        });

        // ---- orders and purchases ----
        s.on("kcsyjn/pay/kcCheckOrder", r -> hasOrder(openOrder(s, r, r.str("order_code"), r.str("kc_id")) != null));
        s.on("kcsyjn/pay/kcCheckPayOrder", r -> hasOrder(bought(s, r, r.str("order_code"), r.str("kcId"))));
        s.on("kcsyjn/pay/kcAlipay", r -> {
            JsonObject item = item(s, r.str("orderCode"), r.str("kcId"));
            if (item == null) {
                return StandInServer.answer("201", "没有该商品");
            }
            JsonObject order = openOrder(s, r, r.str("orderCode"), r.str("kcId"));
            if (order == null) {
                int num = r.body.has("num") ? Math.max(1, r.body.get("num").getAsInt()) : 1;
                order = new JsonObject();
                order.addProperty("ID", s.list("orders").size() + 1);
                order.addProperty("UserID", r.uid());
                order.addProperty("hid", r.str("hid"));
                order.addProperty("QuoteID", Integer.parseInt(r.str("kcId")));
                order.addProperty("order_code", r.str("orderCode"));
                order.addProperty("order_subject", r.str("orderSubject"));
                order.add("kc_title", item.get("kc_title"));
                order.addProperty("kc_image_url", item.has("kc_image_url") ? item.get("kc_image_url").getAsString() : "");
                order.addProperty("kc_price", item.get("kc_price").getAsDouble() * num);
                order.addProperty("kc_sprice", item.get("kc_sprice").getAsDouble() * num);
                order.addProperty("Price", item.get("payPrice").getAsDouble() * num);
                order.addProperty("num", num);
                order.addProperty("genreId", r.str("genreId"));
                order.addProperty("isEight", r.str("isEight"));
                order.addProperty("OutTradeNo", String.format("XXY%d%04d", s.startDay / 1000, s.list("orders").size() + 1));
                order.addProperty("Status", 0);
                order.addProperty("CreateTime", now());
                order.addProperty("pay_out_time", StandInServer.utc(System.currentTimeMillis() + 30 * 60_000L));
                s.list("orders").add(order);
            }
            return pay(order, r.str("payMode"));
        });
        s.on("kcsyjn/pay/kcKeepAlipay", r -> {
            JsonObject order = s.find("orders", "ID", r.str("orderId"));
            if (order == null || !order.get("UserID").getAsString().equals(r.uid()) || order.get("Status").getAsInt() != 0) {
                return StandInServer.answer("201", "订单不存在或已关闭");
            }
            return pay(order, order.has("payMode") ? order.get("payMode").getAsString() : "zfb");
        });
        s.on("kcsyjn/pay/kcPayOrderList", r -> {
            // payStatus 1 all, 2 awaiting payment, 3 paid
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("orders", "UserID", r.uid())) {
                int status = e.getAsJsonObject().get("Status").getAsInt();
                String want = r.str("payStatus");
                if ("1".equals(want) || ("2".equals(want) && status == 0) || ("3".equals(want) && status == 1)) {
                    out.add(e);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("kcsyjn/pay/kcCloseOrder", r -> {
            JsonObject order = s.find("orders", "ID", r.str("ID"));
            if (order == null || !order.get("UserID").getAsString().equals(r.uid())) {
                return StandInServer.answer("201", "订单不存在");
            }
            if ("4".equals(r.str("payStatus"))) {
                s.list("orders").remove(order);
            } else if (order.get("Status").getAsInt() == 0) {
                order.addProperty("Status", 3);
            }
            return StandInServer.ok("操作成功");
        });
        s.on("kcsyjn/pay/kcGetKcCode", r -> StandInServer.ok(s.list("kcCodes")));
        s.on("kcsyjn/pay/kcSatisfyOrderList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("orders", "UserID", r.uid())) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Status").getAsInt() != 1 || !("," + r.str("orderCode") + ",").contains("," + o.get("order_code").getAsString() + ",")) {
                    continue;
                }
                JsonObject item = item(s, o.get("order_code").getAsString(), o.get("QuoteID").getAsString());
                JsonObject row = item == null ? new JsonObject() : item;
                row.add("id", o.get("QuoteID"));
                row.addProperty("kc_code", o.get("order_code").getAsString());
                row.add("outTradeNo", o.get("OutTradeNo"));
                if ("paper".equals(o.get("order_code").getAsString())) {
                    JsonObject dept = s.find("paperDepartments", "genre_id", o.get("genreId").getAsString());
                    // the category (类别名称) is the department's top one (护理, 医师)
                    JsonObject top = dept == null || "0".equals(dept.get("parent_id").getAsString()) ? dept
                            : s.find("paperDepartments", "genre_id", dept.get("parent_id").getAsString());
                    row.addProperty("parentName", "三基试卷随时练");
                    row.addProperty("subjectName", top == null ? "" : top.get("name").getAsString());
                    row.addProperty("departmentName", dept == null ? "" : dept.get("name").getAsString());
                }
                out.add(row);
            }
            return StandInServer.ok(out);
        });
    }

    /**
     * What an order of this code buys (a course, its subject, the paper set, or a book, video course
     * or courseware course of the study area), with its title, image, prices and the price paid
     * (payPrice) under the course keys.
     */
    private static JsonObject item(StandInServer s, String code, String kcId) {
        String[] how = "book".equals(code) ? new String[]{"books", "id", "bookName", "bookImg", "kc_price", "kc_sprice"}
                : "video".equals(code) ? new String[]{"videoCourses", "VideoClassID", "VedeoClassName", "videoImg", "price", "originalPrice"}
                : "course".equals(code) ? new String[]{"coursewareCourses", "CoursewareClassID", "CoursewareClassName", "CoursewareImg", "price", "originalPrice"}
                : "yxgs".equals(code) || "yxggs".equals(code) || "kcsyjn".equals(code)
                ? new String[]{"courseSubjects", "id", "kc_title", "kc_image_url", "kc_price", "kc_sprice"}
                : "paper".equals(code) ? new String[]{"paperTypes", "id", "kc_title", "kc_image_url", "kc_price", "kc_price"}
                : new String[]{"courses", "id", "kc_title", "kc_image_url", "kc_price", "kc_sprice"};
        JsonObject found = s.find(how[0], how[1], kcId);
        if (found == null) {
            return null;
        }
        JsonObject item = found.deepCopy();
        item.add("kc_title", found.get(how[2]));
        item.addProperty("kc_image_url", found.has(how[3]) ? found.get(how[3]).getAsString() : "");
        item.add("kc_price", found.get(how[4]));
        item.add("kc_sprice", found.has(how[5]) ? found.get(how[5]) : found.get(how[4]));
        String pay = found.has("discountPrice") ? "discountPrice" : found.has("disCountPrice") ? "disCountPrice" : how[4];
        item.addProperty("payPrice", found.get(pay).getAsDouble());
        return item;
    }

    private static JsonObject openOrder(StandInServer s, StandInServer.Req r, String code, String kcId) {
        return order(s, r, code, kcId, 0);
    }

    private static JsonObject paidOrder(StandInServer s, StandInServer.Req r, String code, String kcId) {
        return order(s, r, code, kcId, 1);
    }

    private static boolean bought(StandInServer s, StandInServer.Req r, String code, String kcId) {
        return paidOrder(s, r, code, kcId) != null;
    }

    private static JsonObject order(StandInServer s, StandInServer.Req r, String code, String kcId, int status) {
        for (JsonElement e : s.where("orders", "UserID", r.uid())) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("Status").getAsInt() == status && o.get("order_code").getAsString().equals(code)
                    && o.get("QuoteID").getAsString().equals(kcId)) {
                return o;
            }
        }
        return null;
    }

    /** The subjects of a course with this user's purchase state. */
    private static JsonArray subjects(StandInServer s, StandInServer.Req r, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.where("courseSubjects", key, value)) {
            JsonObject one = e.getAsJsonObject().deepCopy();
            JsonObject order = paidOrder(s, r, one.get("kc_code").getAsString(), one.get("id").getAsString());
            one.addProperty("isVip", order == null ? 0 : 1);
            one.addProperty("end_time", order == null ? "" : order.get("end_time").getAsString());
            out.add(one);
        }
        return out;
    }

    private static JsonObject hasOrder(boolean has) {
        JsonObject data = new JsonObject();
        data.addProperty("hasOrder", has ? "1" : "0");
        return StandInServer.ok(data);
    }

    /** The payment request of an order: Alipay's order string, or WeChat's pay parameters. */
    private static JsonObject pay(JsonObject order, String payMode) {
        order.addProperty("payMode", payMode);
        order.addProperty("Payment", "wx".equals(payMode) ? 2 : 1);
        String no = order.get("OutTradeNo").getAsString();
        // The WeChat fields are fixed values, and noncestr and sign are Java hashCode values in
        // hex. WeChat Pay differs: the prepayid comes from its unified-order call, and sign is a
        // keyed MD5 or HMAC-SHA256 digest over the fields. The Alipay string likewise has no sign
        // or sign_type, which Alipay's app payment requires.
        if ("wx".equals(payMode)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("partnerid", "1900000001");
            wx.addProperty("prepayid", "wx" + no);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Integer.toHexString(no.hashCode()));
            wx.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            wx.addProperty("sign", Integer.toHexString((no + "wx").hashCode()).toUpperCase());
            return StandInServer.ok(wx);
        }
        return StandInServer.ok("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + no
                + "&total_amount=" + order.get("Price").getAsDouble() + "&subject=" + order.get("order_subject").getAsString());
    }

    private static JsonObject node(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("ID").getAsString().equals(id)) {
                return n;
            }
            JsonObject inner = n.has("Childs") ? node(n.getAsJsonArray("Childs"), id) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static JsonArray page(StandInServer s, String bookID, String materialCptID) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.where("textbookPages", "bookID", bookID)) {
            if (e.getAsJsonObject().get("materialCptID").getAsString().equals(materialCptID)) {
                out.add(e);
            }
        }
        return out;
    }

    private static String chapterOf(StandInServer s, String bookID, String materialCptID) {
        for (JsonElement e : s.where("bookChapters", "BookID", bookID)) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("ChildIDArr")) {
                if (c.getAsString().equals(materialCptID)) {
                    return e.getAsJsonObject().get("MaterialCptID").getAsString();
                }
            }
        }
        return "0";
    }

    private static JsonObject position(StandInServer s, StandInServer.Req r) {
        for (JsonElement e : s.where("readingPositions", "userID", r.uid())) {
            if (e.getAsJsonObject().get("bookID").getAsString().equals(r.str("bookID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long millis(JsonObject o, String key) {
        String v = o.has(key) ? o.get(key).getAsString() : "";
        return v.matches("\\d+") ? Long.parseLong(v) : 0;
    }

    private static String now() {
        return StandInServer.utc(System.currentTimeMillis());
    }
}
