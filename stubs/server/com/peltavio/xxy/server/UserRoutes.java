package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in backend: accounts (login, SMS login, register, password recovery), the start-up calls
 * (popups, banners, version, activity) and page events.
 */
class UserRoutes {

    static void register(StandInServer s) {
        s.on("user/login", r -> login(s, r));
        s.on("user/userInfo", r -> StandInServer.ok(Collections.singletonList(userInfo(r.user))));
        s.on("user/getIsPwd", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("PassWord", r.user.get("password").getAsString());
            return StandInServer.ok(Collections.singletonList(o));
        });
        s.on("user/code/checkusr", r -> {
            JsonObject user = s.find("users", "telephone", r.str("userName"));
            if (user == null) {
                return StandInServer.answer("201", "手机号未注册");
            }
            StandInServer.Pending p = new StandInServer.Pending();
            p.phone = r.str("userName");
            JsonObject data = new JsonObject();
            data.addProperty("guidCode", s.newGuid(p));
            return StandInServer.ok(data);
        });
        s.on("user/code/sendSMS", r -> sendSms(s, r, false));
        s.on("user/code/login", r -> smsLogin(s, r));

        // register and the two recoveries share the captcha exchange
        s.on("user/register/getVerifyCode", r -> captcha(s));
        s.on("user/retrieve/getVerifyCode", r -> captcha(s));
        s.on("user/register/checkUserName", r -> s.find("users", "telephone", r.str("userName")) == null
                ? loginAnswer("200", "该手机号可以注册") : loginAnswer("201", "该手机号已注册"));
        s.on("user/register/checkVerifyCode", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || !p.captcha.equalsIgnoreCase(r.str("VerifyCode"))) {
                JsonObject o = loginAnswer("201", null);
                o.addProperty("msg", "验证码错误");
                return o;
            }
            p.captchaPassed = true;
            p.phone = r.str("userName");
            JsonObject o = loginAnswer("200", "验证成功");
            o.addProperty("guidCode", r.str("guidCode"));
            o.addProperty("userName", p.phone);
            return o;
        });
        s.on("user/register/getVerifySMS", r -> sendSms(s, r, true));
        s.on("user/pwdManager/sendResetSMS", r -> sendSms(s, r, true));
        s.on("user/register/userRegister", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            String phone = r.str("userName");
            if (s.find("users", "telephone", phone) != null || s.find("users", "userName", phone) != null) {
                return loginAnswer("201", "该手机号已注册");
            }
            if (p == null || p.sms == null || !p.sms.equals(r.str("SMSCode")) || !phone.equals(p.phone)) {
                return loginAnswer("201", "验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userID", String.valueOf(2000 + s.list("users").size()));
            user.addProperty("userName", phone);
            user.addProperty("password", r.str("passWord"));
            user.addProperty("telephone", phone);
            user.addProperty("realName", "");
            user.addProperty("hospitalID", 0);
            user.addProperty("hospitalName", "");
            user.addProperty("headPhoto", "");
            user.addProperty("isVIP", 0);
            user.addProperty("isB", 0);
            user.addProperty("isAgent", 0);
            user.addProperty("locked", false);
            s.list("users").add(user);
            s.pendings.remove(r.str("guidCode"));
            return loginAnswer("200", "注册成功");
        });
        s.on("user/findPhone/findChckCode", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || !p.captcha.equalsIgnoreCase(r.str("VerifyCode"))) {
                return StandInServer.answer("201", "图片验证码错误");
            }
            JsonObject user = s.find("users", "userName", r.str("userName"));
            if (user == null) {
                return StandInServer.answer("201", "账号不存在");
            }
            if (user.get("telephone").getAsString().isEmpty()) {
                JsonObject msg = new JsonObject();
                msg.addProperty("msg", "该账号未绑定手机号，请人工申诉");
                return StandInServer.answer("203", msg);
            }
            p.captchaPassed = true;
            p.userName = r.str("userName");
            p.phone = user.get("telephone").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("guidCode", r.str("guidCode"));
            data.addProperty("userName", p.userName);
            data.addProperty("Telephone", p.phone);
            return StandInServer.ok(data);
        });
        s.on("user/findPhone/findSendSMS", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || !p.captchaPassed) {
                return StandInServer.answer("201", "请先验证账号");
            }
            s.issueSms(p);
            return StandInServer.ok("短信验证码已发送");
        });
        s.on("user/findPhone/findCheckPhone", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || p.sms == null || !p.sms.equals(r.str("SMSCode"))) {
                return StandInServer.answer("201", "短信验证码错误");
            }
            return StandInServer.ok("验证成功");
        });
        s.on("user/retrieve/resetPwd", r -> {
            StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
            if (p == null || p.sms == null || !p.sms.equals(r.str("SMSCode")) || !r.str("userName").equals(p.phone)) {
                return loginAnswer("201", "验证码错误");
            }
            JsonObject user = s.find("users", "telephone", p.phone);
            if (user == null) {
                return loginAnswer("201", "该手机号未注册");
            }
            user.addProperty("password", r.str("passWord"));
            s.pendings.remove(r.str("guidCode"));
            return loginAnswer("200", "密码修改成功");
        });
        s.on("user/retrieve/list", r -> StandInServer.ok(s.list("retrieveList")));

        // start-up calls
        s.on("cover/getPopupList", r -> StandInServer.ok(forHospital(r, s.where("popups", "isPopup", r.str("isPopup")))));
        s.on("cover/getCoverLimit5", r -> {
            JsonArray five = new JsonArray();
            for (JsonElement e : s.list("banners")) {
                if (five.size() < 5) {
                    five.add(e);
                }
            }
            return StandInServer.ok(five);
        });
        s.on("version/getVersionDetail", r -> StandInServer.ok(s.where("versions", "phone_type", r.str("phoneType"))));
        s.on("activity/getActivity", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : forHospital(r, s.where("activities", "activity_id", r.str("activityID")))) {
                out.add(discountNow(s, e.getAsJsonObject()));
            }
            return StandInServer.ok(out);
        });
        s.on("user/userClickSum", r -> {
            s.list("clicks").add(r.body);
            return StandInServer.ok("ok");
        });
        s.on("appstoreAuto/addAppstoreAuto", r -> {
            s.list("appstoreStatistics").add(r.body);
            return StandInServer.java(200, "成功", "1", null);
        });
        s.on("kcsyjn/point/pointEvent", r -> {
            s.list("pointEvents").add(r.body);
            return StandInServer.ok("ok");
        });
    }

    /** The items that run for the user's hospital: those stored with its id among their "hospitals", and those without. */
    private static JsonArray forHospital(StandInServer.Req r, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonArray hospitals = e.getAsJsonObject().getAsJsonArray("hospitals");
            if (hospitals == null || r.user != null && hospitals.contains(r.user.get("hospitalID"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * A discount activity as it stands now: it runs for its "days" from the day the server
     * started, and its discount falls evenly from begin_discount to end_discount, stepping once
     * per interval (minutes).
     */
    private static JsonObject discountNow(StandInServer s, JsonObject activity) {
        long begin = s.startDay;
        long end = begin + activity.get("days").getAsLong() * 24 * 3600 * 1000;
        long interval = activity.get("interval").getAsLong() * 60 * 1000;
        long now = System.currentTimeMillis();
        long step = begin + (now - begin) / interval * interval;
        double from = activity.get("begin_discount").getAsDouble();
        double to = activity.get("end_discount").getAsDouble();
        JsonObject a = activity.deepCopy();
        a.addProperty("begin_time", StandInServer.utc(begin));
        a.addProperty("end_time", StandInServer.utc(end));
        a.addProperty("nowTime", StandInServer.utc(now));
        a.addProperty("nowIntervalTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(step)));
        a.addProperty("nowFinalDiscount", String.format(Locale.US, "%.2f", from - (from - to) * (step - begin) / (end - begin)));
        return a;
    }

    /** The answer of the captcha, SMS and register requests: {status, data, guidCode, msg, userName}. */
    static JsonObject loginAnswer(String status, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("data", data);
        return o;
    }

    private static JsonObject captcha(StandInServer s) {
        StandInServer.Pending p = new StandInServer.Pending();
        s.issueCaptcha(p);
        JsonObject o = loginAnswer("200", null);
        o.addProperty("guidCode", s.newGuid(p));
        return o;
    }

    /** SMS to the exchange's phone; the register and reset exchanges first need the captcha passed. */
    private static JsonObject sendSms(StandInServer s, StandInServer.Req r, boolean needCaptcha) {
        StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
        if (p == null || p.phone == null || (needCaptcha && !p.captchaPassed)) {
            return loginAnswer("201", "请先输入正确的图片验证码");
        }
        s.issueSms(p);
        return loginAnswer("200", "短信验证码已发送");
    }

    private static JsonObject login(StandInServer s, StandInServer.Req r) {
        String key = "1".equals(r.str("loginMedium")) ? "telephone" : "userName";
        JsonObject user = s.find("users", key, r.str("usr"));
        if (user == null) {
            return StandInServer.ok(code(0));
        }
        if (user.get("locked").getAsBoolean()) {
            return StandInServer.ok(code(3));
        }
        if (!user.get("password").getAsString().equalsIgnoreCase(r.str("pwd"))) {
            return StandInServer.ok(code(2));
        }
        return StandInServer.ok(session(s, user));
    }

    private static JsonObject smsLogin(StandInServer s, StandInServer.Req r) {
        StandInServer.Pending p = s.pendings.get(r.str("guidCode"));
        JsonObject user = s.find("users", "telephone", r.str("usr"));
        if (p == null || user == null || !r.str("usr").equals(p.phone)) {
            return StandInServer.ok(code(0));
        }
        if (p.sms == null || !p.sms.equals(r.str("code"))) {
            return StandInServer.ok(code(2));
        }
        if (user.get("locked").getAsBoolean()) {
            return StandInServer.ok(code(3));
        }
        s.pendings.remove(r.str("guidCode"));
        return StandInServer.ok(session(s, user));
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    /** A new session: the LoginBean the app stores. */
    static JsonObject session(StandInServer s, JsonObject user) {
        JsonObject o = code(1);
        o.addProperty("sid", s.newSession(user));
        o.addProperty("userID", user.get("userID").getAsString());
        o.addProperty("LastLoginIP", "127.0.0.1");
        o.addProperty("HospitalID", user.get("hospitalID").getAsInt());
        o.addProperty("IsVIP", user.get("isVIP").getAsInt());
        o.addProperty("isB", user.get("isB").getAsInt());
        o.addProperty("headPhoto", user.get("headPhoto").getAsString());
        o.addProperty("userName", user.get("userName").getAsString());
        o.addProperty("telephone", user.get("telephone").getAsString());
        return o;
    }

    static JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"userID", "userName", "telephone", "realName", "hospitalName",
                "departmentName", "pTitle", "headPhoto", "isB", "isAgent", "agentName"}) {
            if (user.has(key)) {
                o.add(key, user.get(key));
            }
        }
        return o;
    }
}
