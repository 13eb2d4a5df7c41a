package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in backend: the my tab: profile, orders, favourites, history, reviews, messages, hospital, phone, settings, invitations, sign-in, reminders, help, answered from the stored data.
 * Lists (all keyed by the owner's "userID" unless said): goodsFavs (favourites of every kind, GoodsFavBean keys;
 * learn's question favourites are its own list "favourites"), browseRecords
 * (HistoryBean keys; "daysAgo" in the seed dates update_time back from the server's start), favTypes, goodsDiscuss
 * (id, user_id, ordersID, goodsID, goodsCode, content, parentID, likes; goodsLikes of them), notices (MessageBean keys), signDays (signDate yyyy-MM-dd, integral),
 * remindExams (id, exam_name, start_time, end_time) and examReminds (remindOkId), hospitals (HospitalID,
 * HospitalName, hosCode), departments (hosID, DepartmentID, DepartmentName), hospitalApplications, problems,
 * franchisees, invitations (agent_id, user_id, userName, hospitalName, create_time) (feedback is kept by AnswerCardRoutes in "feedbacks").
 */
class MyRoutes {

    static void register(StandInServer s) {
        long started = System.currentTimeMillis();
        for (JsonElement e : s.list("browseRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                o.addProperty("update_time", StandInServer.utc(started - o.get("daysAgo").getAsLong() * 86400000L));
            }
        }

        // profile and avatar
        s.on("user/updateHeadPhoto", r -> {
            r.user.addProperty("headPhoto", r.str("headPhoto"));
            return StandInServer.ok("修改成功");
        });
        s.on("login/uploadFile", r -> {
            if (r.raw == null || r.raw.isEmpty()) {
                return StandInServer.java(500, "没有收到文件", "0", null);
            }
            String path = "uploads/" + r.str("fileCode") + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            if (!s.db.has("files")) {
                s.db.add("files", new JsonObject());
            }
            s.db.getAsJsonObject("files").addProperty(path, r.raw);
            JsonObject data = new JsonObject();
            data.addProperty("attUtl", s.baseUrl() + path);
            return StandInServer.java(200, "上传成功", "1", data);
        });

        // notifications
        s.on("notice/noticeList", r -> {
            JsonArray notices = new JsonArray();
            for (JsonElement e : mine(s, "notices", r)) {
                if ("2".equals(r.str("IsRead")) || r.str("IsRead").equals(e.getAsJsonObject().get("isRead").getAsString())) {
                    notices.add(e);
                }
            }
            return StandInServer.paged(notices.size(), 1, notices);
        });
        s.on("notice/noticeDetail", r -> {
            JsonObject notice = mineById(s, "notices", r, "noticeID", r.str("noticeID"));
            if (notice == null) {
                return StandInServer.answer("201", "消息不存在");
            }
            notice.addProperty("isRead", "1");
            JsonObject data = new JsonObject();
            data.add("data", notice);
            return StandInServer.ok(data);
        });
        s.on("notice/deleteNoticeByIds", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : r.body.getAsJsonArray("ids")) {
                ids.add(e.getAsString());
            }
            removeMine(s, "notices", r, o -> ids.contains(o.get("noticeID").getAsString()));
            return StandInServer.ok("删除成功");
        });
        s.on("notice/markReadAll", r -> {
            for (JsonElement e : mine(s, "notices", r)) {
                e.getAsJsonObject().addProperty("isRead", "1");
            }
            return StandInServer.ok("已全部标为已读");
        });
        s.on("notice/clearNoticeAll", r -> {
            removeMine(s, "notices", r, o -> true);
            return StandInServer.ok("已清空");
        });

        // daily sign-in: a day earns the streak it continues, at most 7 points
        s.on("signin/selectSignInDays", r -> StandInServer.ok(Collections.singletonList(signState(s, r))));
        s.on("signin/clickSignIn", r -> {
            String today = day(System.currentTimeMillis());
            if (mineById(s, "signDays", r, "signDate", today) != null) {
                return StandInServer.answer("201", "今日已签到");
            }
            JsonObject state = signState(s, r);
            boolean yesterday = mineById(s, "signDays", r, "signDate", day(System.currentTimeMillis() - 86400000L)) != null;
            int streak = yesterday ? state.get("SignCount").getAsInt() + 1 : 1;
            JsonObject d = new JsonObject();
            d.addProperty("userID", r.uid());
            d.addProperty("signDate", today);
            d.addProperty("integral", Math.min(streak, 7));
            s.list("signDays").add(d);
            return StandInServer.ok("签到成功");
        });
        s.on("signin/signInList", r -> {
            String prefix = String.format(Locale.US, "%s-%02d-", r.str("year"), Integer.parseInt(r.str("month")));
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s, "signDays", r)) {
                if (e.getAsJsonObject().get("signDate").getAsString().startsWith(prefix)) {
                    out.add(e);
                }
            }
            return StandInServer.ok(out);
        });

        // exam reminders
        s.on("signin/examRemind", r -> reminds(s, r, false));
        s.on("signin/examRemindNoList", r -> reminds(s, r, true));
        s.on("signin/clickRemind", r -> {
            if (s.find("remindExams", "id", r.str("remindID")) == null) {
                return StandInServer.answer("201", "考试不存在");
            }
            subscribe(s, r, r.str("remindID"));
            return StandInServer.ok("订阅成功");
        });
        s.on("signin/clickRemindAll", r -> {
            for (JsonElement e : s.list("remindExams")) {
                subscribe(s, r, e.getAsJsonObject().get("id").getAsString());
            }
            return StandInServer.ok("订阅成功");
        });
        s.on("signin/deleteRemind", r -> {
            removeMine(s, "examReminds", r, o -> o.get("remindOkId").getAsString().equals(r.str("remindId")));
            return StandInServer.ok("取消成功");
        });
        s.on("signin/getRemindCount", r -> {
            Set<String> users = new HashSet<>();
            for (JsonElement e : s.list("examReminds")) {
                users.add(e.getAsJsonObject().get("userID").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("remindCount", users.size());
            return StandInServer.ok(Collections.singletonList(o));
        });

        // favourites, browse history, reviews
        s.on("goodsFav/goodsFavType", r -> StandInServer.ok(s.where("favTypes", "itype", r.str("iType"))));
        s.on("goodsFav/isGoodsFav", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isFav", fav(s, r) == null ? 0 : 1);
            return StandInServer.ok(data);
        });
        // a favourite keeps the shown fields of a course package it names (kcjn)
        s.on("goodsFav/setGoodsFav", r -> {
            JsonObject fav = fav(s, r);
            if ("1".equals(r.str("isFav")) && fav == null) {
                JsonObject course = "kcjn".equals(r.str("code")) ? s.find("courses", "id", r.str("goodsID")) : null;
                fav = course == null ? new JsonObject() : course.deepCopy();
                fav.addProperty("userID", r.uid());
                fav.addProperty("code", r.str("code"));
                fav.addProperty("id", Integer.parseInt(r.str("goodsID")));
                fav.addProperty("goods_id", Integer.parseInt(r.str("goodsID")));
                fav.addProperty("favSite", r.str("favSite"));
                s.list("goodsFavs").add(fav);
            } else if (!"1".equals(r.str("isFav")) && fav != null) {
                s.list("goodsFavs").remove(fav);
            }
            return StandInServer.ok("操作成功");
        });
        s.on("goodsFav/getGoodsFav", r -> StandInServer.ok(mineWhere(s, "goodsFavs", r, "code", r.str("code"))));
        s.on("goodsFav/removeBatchGoodsFav", r -> {
            List<String> ids = Arrays.asList(r.str("goodsID").split(","));
            removeMine(s, "goodsFavs", r, o -> o.has("code") && o.get("code").getAsString().equals(r.str("code"))
                    && ids.contains(o.get("goods_id").getAsString()));
            return StandInServer.ok("删除成功");
        });
        s.on("browseRecord/addBrowseRecord", r -> {
            JsonObject record = null;
            for (JsonElement e : mineWhere(s, "browseRecords", r, "code", r.str("code"))) {
                if (e.getAsJsonObject().get("goods_id").getAsString().equals(r.str("goodsID"))) {
                    record = e.getAsJsonObject();
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userID", r.uid());
                record.addProperty("code", r.str("code"));
                record.addProperty("goods_id", Integer.parseInt(r.str("goodsID")));
                record.addProperty("className", r.str("className"));
                s.list("browseRecords").add(record);
            }
            record.addProperty("update_time", StandInServer.utc(System.currentTimeMillis()));
            return StandInServer.ok("ok");
        });
        s.on("browseRecord/getBrowseRecord", r -> {
            List<JsonObject> found = new ArrayList<>();
            String from = r.str("startTime").isEmpty() ? "" : StandInServer.utc(parse(r.str("startTime")));
            String to = r.str("endTime").isEmpty() ? "" : StandInServer.utc(parse(r.str("endTime")));
            for (JsonElement e : mineWhere(s, "browseRecords", r, "code", r.str("code"))) {
                String t = e.getAsJsonObject().get("update_time").getAsString();
                if ((from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort((a, b) -> b.get("update_time").getAsString().compareTo(a.get("update_time").getAsString()));
            int show = Integer.parseInt(r.str("pageShow"));
            int index = Integer.parseInt(r.str("pageIndex"));
            JsonArray page = new JsonArray();
            for (int i = index * show; i < Math.min(found.size(), (index + 1) * show); i++) {
                page.add(found.get(i));
            }
            JsonObject count = new JsonObject();
            count.addProperty("dataCount", found.size());
            JsonArray counts = new JsonArray();
            counts.add(count);
            JsonArray out = new JsonArray();
            out.add(page);
            out.add(counts);
            return StandInServer.ok(out);
        });
        // the user's paid orders, awaiting review (isDiscuss 0) or reviewed (1); the counts are over every kind
        s.on("goodsDiscuss/kcDiscussOrderList", r -> {
            JsonArray result = new JsonArray();
            int count = 0;
            int noCount = 0;
            for (JsonElement e : s.where("orders", "UserID", r.uid())) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                if (order.get("Status").getAsInt() != 1) {
                    continue;
                }
                // the bought item's id, by which the reviews screen opens a row; a paper's is the course package it is sold under
                order.add("parent_id", "paper".equals(order.get("order_code").getAsString())
                        ? s.find("courses", "kc_code", "paper").get("id") : order.get("QuoteID"));
                JsonObject review = review(s, r, order.get("ID").getAsString());
                if (review != null) {
                    count++;
                    order.add("content", review.get("content"));
                } else {
                    noCount++;
                }
                boolean kind = "all".equals(r.str("goodsCode")) || r.str("goodsCode").equals(order.get("order_code").getAsString());
                if (kind && (review != null) == "1".equals(r.str("isDiscuss"))) {
                    result.add(order);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            data.addProperty("noCount", noCount);
            data.add("result", result);
            return StandInServer.ok(data);
        });
        s.on("goodsDiscuss/setGoodsDiscuss", r -> {
            // only a comment on an order is one per order; an article's comes with ordersID -1
            if (s.find("orders", "ID", r.str("ordersID")) != null && review(s, r, r.str("ordersID")) != null) {
                return StandInServer.answer("201", "该订单已评价");
            }
            JsonArray all = s.list("goodsDiscuss");
            JsonObject d = new JsonObject();
            d.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            for (String key : new String[]{"goodsID", "goodsCode", "content", "parentID", "ordersID"}) {
                d.addProperty(key, r.str(key));
            }
            d.addProperty("user_id", r.uid());
            d.add("userName", r.user.get("userName"));
            d.addProperty("create_time", StandInServer.utc(System.currentTimeMillis()));
            d.addProperty("likes", 0);
            all.add(d);
            return StandInServer.ok("评论成功");
        });
        s.on("goodsDiscuss/getGoodsDiscuss", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.where("goodsDiscuss", "goodsID", r.str("goodsID"))) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("goodsCode").getAsString().equals(r.str("goodsCode"))) {
                    JsonObject shown = d.deepCopy();
                    shown.addProperty("isLike", like(s, r, d.get("id").getAsString()) == null ? 0 : 1);
                    out.add(shown);
                }
            }
            return StandInServer.ok(out);
        });
        s.on("goodsFav/addGoodsLike", r -> {
            JsonObject d = s.find("goodsDiscuss", "id", r.str("discussID"));
            JsonObject like = like(s, r, r.str("discussID"));
            if (d != null && "1".equals(r.str("isLike")) && like == null) {
                like = new JsonObject();
                like.addProperty("userID", r.uid());
                like.addProperty("discussID", r.str("discussID"));
                s.list("goodsLikes").add(like);
                d.addProperty("likes", d.get("likes").getAsInt() + 1);
            } else if (d != null && !"1".equals(r.str("isLike")) && like != null) {
                s.list("goodsLikes").remove(like);
                d.addProperty("likes", d.get("likes").getAsInt() - 1);
            }
            return StandInServer.ok("操作成功");
        });

        // hospital affiliation (attributionInterface/insertCode: in HomeRoutes)
        s.on("attributionInterface/searchHos", r -> {
            JsonArray found = s.where("hospitals", "hosCode", r.str("hosCode"));
            return found.size() == 0 ? StandInServer.answer("201", "归属码不存在") : StandInServer.ok(found);
        });
        s.on("attributionInterface/searchDepartment", r -> StandInServer.ok(s.where("departments", "hosID", r.str("hosID"))));
        s.on("attributionInterface/delCode", r -> {
            removeMine(s, "hospitalApplications", r, o -> true);
            return StandInServer.ok("撤销成功");
        });

        // help, settings, business contacts
        s.on("problem/problemList", r -> StandInServer.ok(s.list("problems")));
        s.on("user/franchisees", r -> StandInServer.ok(s.list("franchisees")));
        s.on("user/pwdManager/modifyPwd", r -> {
            if (!r.user.get("password").getAsString().equalsIgnoreCase(r.str("oldPwd"))) {
                return StandInServer.answer("201", "旧密码错误");
            }
            r.user.addProperty("password", r.str("newPwd"));
            return StandInServer.ok("修改成功");
        });
        s.on("user/logout", r -> {
            s.list("users").remove(r.user);
            s.sessions.values().removeIf(u -> u == r.user);
            return StandInServer.ok("注销成功");
        });

        // invitations (agent/addRelated, binding and unbinding: in HomeRoutes)
        s.on("agent/getRelatedPeople", r -> {
            JsonObject data = new JsonObject();
            JsonArray invited = s.where("invitations", "agent_id", r.uid());
            data.addProperty("total", invited.size());
            data.add("userName", r.user.get("userName"));
            data.add("data", invited);
            return StandInServer.ok(data);
        });

        // the phone: a captcha exchange (user/register/getVerifyCode) checked here, then SMS codes
        s.on("user/updatePhone/checkCode", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            String phone = r.str("userName");
            JsonObject bind = new JsonObject();
            bind.addProperty("userName", phone);
            if (p == null || p.captcha == null || !p.captcha.equalsIgnoreCase(r.str("VerifyCode"))) {
                return StandInServer.answer("201", "图形验证码错误");
            }
            if ("1".equals(r.str("isTrue")) ? !phone.equals(r.user.get("telephone").getAsString())
                    : s.find("users", "telephone", phone) != null) {
                return StandInServer.answer("201", "1".equals(r.str("isTrue")) ? "不是当前绑定的手机号" : "该手机号已被绑定");
            }
            p.captchaPassed = true;
            p.phone = phone;
            p.userName = r.user.get("userName").getAsString();
            bind.addProperty("guidCode", r.str("guidCode"));
            bind.addProperty("success", true);
            return StandInServer.ok(bind);
        });
        s.on("user/updatePhone/sendSMS", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || !p.captchaPassed) {
                return StandInServer.answer("201", "请先输入正确的图形验证码");
            }
            s.issueSms(p);
            return StandInServer.ok("短信验证码已发送");
        });
        s.on("user/updatePhone/updatePhone", r -> setPhone(s, r, s.find("users", "userID", r.str("userID")), r.str("userName")));
        s.on("user/updatePhone/changePhone", r -> setPhone(s, r, r.user, r.str("userName")));
        s.on("user/updatePhone/delTelephone", r -> setPhone(s, r, r.user, ""));
        s.on("user/updatePhone/checkPhoneTrue", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || p.sms == null || !p.sms.equals(r.str("SMSCode")) || !r.str("userName").equals(p.phone)) {
                return StandInServer.answer("201", "短信验证码错误");
            }
            return StandInServer.ok("验证成功");
        });
    }

    /** Sets the user's phone once the SMS code of the exchange matches. */
    private static JsonObject setPhone(StandInServer s, StandInServer.Req r, JsonObject user, String phone) {
        StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
        if (p == null || p.sms == null || !p.sms.equals(r.str("SMSCode")) || user == null
                || !user.get("userName").getAsString().equals(p.userName)) {
            return StandInServer.answer("201", "短信验证码错误");
        }
        if (!phone.isEmpty() && !phone.equals(p.phone)) {
            return StandInServer.answer("201", "手机号与验证码不符");
        }
        s.pendings.remove(r.str("guidCode"));
        user.addProperty("telephone", phone);
        return StandInServer.ok(phone.isEmpty() ? "解绑成功" : "绑定成功");
    }

    /** SignBean: the last day signed, the streak up to it (counted back from it) and the points. */
    private static JsonObject signState(StandInServer s, StandInServer.Req r) {
        Set<String> days = new HashSet<>();
        int points = 0;
        String last = null;
        for (JsonElement e : mine(s, "signDays", r)) {
            String d = e.getAsJsonObject().get("signDate").getAsString();
            days.add(d);
            points += e.getAsJsonObject().get("integral").getAsInt();
            last = last == null || d.compareTo(last) > 0 ? d : last;
        }
        JsonObject o = new JsonObject();
        int streak = 0;
        if (last != null) {
            long t = parse(last + " 12:00:00");
            while (days.contains(day(t - streak * 86400000L))) {
                streak++;
            }
            o.addProperty("LastSignTime", StandInServer.utc(t));
        }
        o.addProperty("SignCount", streak);
        o.addProperty("integral", String.valueOf(points));
        return o;
    }

    private static JsonObject reminds(StandInServer s, StandInServer.Req r, boolean subscribed) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("remindExams")) {
            JsonObject exam = e.getAsJsonObject().deepCopy();
            JsonObject mine = mineById(s, "examReminds", r, "remindOkId", exam.get("id").getAsString());
            exam.addProperty("userSort", mine == null ? 0 : 1);
            exam.add("remindOkId", exam.get("id"));
            if (!subscribed || mine != null) {
                out.add(exam);
            }
        }
        return StandInServer.paged(out.size(), 1, out);
    }

    private static void subscribe(StandInServer s, StandInServer.Req r, String examId) {
        if (mineById(s, "examReminds", r, "remindOkId", examId) == null) {
            JsonObject o = new JsonObject();
            o.addProperty("userID", r.uid());
            o.addProperty("remindOkId", Integer.parseInt(examId));
            o.addProperty("remindTime", r.str("remindTime"));
            s.list("examReminds").add(o);
        }
    }

    /** The user's review of an order. */
    private static JsonObject review(StandInServer s, StandInServer.Req r, String orderId) {
        for (JsonElement e : s.where("goodsDiscuss", "user_id", r.uid())) {
            // a comment made outside an order (an article's, a seeded one) has no ordersID
            if (e.getAsJsonObject().has("ordersID") && e.getAsJsonObject().get("ordersID").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject like(StandInServer s, StandInServer.Req r, String discussId) {
        for (JsonElement e : mineWhere(s, "goodsLikes", r, "discussID", discussId)) {
            return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject fav(StandInServer s, StandInServer.Req r) {
        for (JsonElement e : mineWhere(s, "goodsFavs", r, "code", r.str("code"))) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(r.str("goodsID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray mine(StandInServer s, String list, StandInServer.Req r) {
        return s.where(list, "userID", r.uid());
    }

    private static JsonArray mineWhere(StandInServer s, String list, StandInServer.Req r, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(s, list, r)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject mineById(StandInServer s, String list, StandInServer.Req r, String key, String value) {
        JsonArray found = mineWhere(s, list, r, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static void removeMine(StandInServer s, String list, StandInServer.Req r, java.util.function.Predicate<JsonObject> which) {
        for (JsonElement e : mine(s, list, r)) {
            if (which.test(e.getAsJsonObject())) {
                s.list(list).remove(e);
            }
        }
    }

    /** A day of this machine's time zone, as the app shows it. */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static long parse(String local) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(local).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(local);
        }
    }
}
