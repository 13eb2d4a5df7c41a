package com.peltavio.xxy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in backend: the home tab and the screens it opens (scanning, live rooms, training, practice videos), answered from the stored data.
 * Lists: liveRooms (+ liveRTMP, history_live_url, detail_live_url; wechat_live_url, the path of the group code, a QR code of
 * the room's group_url served as a PNG and answered as its full address), liveSubscriptions (userID, liveId),
 * trainings (a trainingDO with attrPathList), trainingSigns (trainingId, userId),
 * ksbClasses (ksbd_type, KsbClassID, KsbClassName, Childs) and ksbApps (KsbClassID, AppID,
 * AppEName, Name), lastApps, closedReminds (userID, remindOkId).
 */
class HomeRoutes {

    static void register(StandInServer s) {
        // each room's group code, made when the server starts
        for (JsonElement e : s.list("liveRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.has("group_url")) {
                s.pictures.put(room.get("wechat_live_url").getAsString(), qrCode(room.get("group_url").getAsString()));
                room.addProperty("wechat_live_url", s.baseUrl() + room.get("wechat_live_url").getAsString());
            }
        }
        s.on("version/knowXxy", r -> StandInServer.ok("快速了解学习云"));
        // binds the user to the agent whose code was scanned (invitations of the my area: agent_id, user_id); isUntie "1" unbinds
        s.on("agent/addRelated", r -> {
            String me = r.uid();
            if ("1".equals(r.str("isUntie"))) {
                JsonObject found = null;
                for (JsonElement e : s.where("invitations", "agent_id", r.str("agentID"))) {
                    if (e.getAsJsonObject().get("user_id").getAsString().equals(r.str("invitationID"))) {
                        found = e.getAsJsonObject();
                    }
                }
                if (found == null || !me.equals(r.str("agentID"))) {
                    return StandInServer.answer("201", "没有这条邀请记录");
                }
                s.list("invitations").remove(found);
                return StandInServer.ok("解绑成功");
            }
            if (s.find("users", "userID", r.str("agentID")) == null || s.find("invitations", "user_id", me) != null) {
                return StandInServer.answer("201", "无法绑定");
            }
            JsonObject o = new JsonObject();
            o.addProperty("agent_id", r.str("agentID"));
            o.addProperty("user_id", me);
            o.add("userName", r.user.get("userName"));
            o.add("hospitalName", r.user.get("hospitalName"));
            o.addProperty("create_time", StandInServer.utc(System.currentTimeMillis()));
            s.list("invitations").add(o);
            return StandInServer.ok("绑定成功");
        });
        // a hospital application (hospitalApplications of the my area: userID, HospitalName, …): a pending one must be
        // revoked first (202 with its hospital); isCheck "1" only asks whether the user may apply
        s.on("attributionInterface/insertCode", r -> {
            JsonObject pending = null;
            for (JsonElement e : s.where("hospitalApplications", "userID", r.uid())) {
                pending = e.getAsJsonObject();
            }
            if (pending != null) {
                return StandInServer.answer("202", pending.get("HospitalName").getAsString());
            }
            if ("1".equals(r.str("isCheck"))) {
                return StandInServer.ok("可以申请");
            }
            JsonObject config = com.google.gson.JsonParser.parseString(r.str("config")).getAsJsonObject();
            JsonObject hospital = s.find("hospitals", "HospitalID", config.get("hosID").getAsString());
            if (hospital == null) {
                return StandInServer.answer("201", "医院不存在");
            }
            config.addProperty("userID", r.uid());
            config.add("HospitalName", hospital.get("HospitalName"));
            s.list("hospitalApplications").add(config);
            return StandInServer.ok("申请已提交，请等待审核");
        });
        // exam/scanExam, exam/getExamAndPaperId and exam/onlineTest, as the home scan calls them: in LearnRoutes

        // reminders of the bubble: a closed reminder is not counted again
        s.on("signin/examRemindCount", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : s.where("examReminds", "userID", r.uid())) {
                JsonElement id = e.getAsJsonObject().get("remindOkId");
                if (!closed(s, r, id.getAsString())) {
                    ids.add(id);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("remindCount", ids.size());
            data.add("idArr", ids);
            return StandInServer.ok(data);
        });
        s.on("signin/closeRemind", r -> {
            for (JsonElement id : r.body.getAsJsonArray("idArr")) {
                if (!closed(s, r, id.getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userID", r.uid());
                    o.addProperty("remindOkId", id.getAsInt());
                    s.list("closedReminds").add(o);
                }
            }
            return StandInServer.ok("关闭成功");
        });
        // signin/examRemindNoList: in MyRoutes

        // offline training (the Java server: code, status, message)
        s.on("training/getTrainingDetailById", r -> {
            JsonObject training = s.find("trainings", "id", r.str("pathParam"));
            JsonObject data = new JsonObject();
            if (training != null) {
                JsonObject detail = training.deepCopy();
                detail.addProperty("number", s.where("trainingSigns", "trainingId", r.str("pathParam")).size());
                detail.remove("attrPathList");
                data.add("trainingDO", detail);
                data.add("attrPathList", training.get("attrPathList"));
            }
            return StandInServer.java(200, "success", "1", data);
        });
        s.on("training/isSign", r -> {
            if (s.find("trainings", "id", r.str("trainingId")) == null) {
                return StandInServer.java(500, "没有找到该培训", "0", null);
            }
            return StandInServer.java(200, "success", "1", signOf(s, r) == null);
        });
        s.on("training/userSign", r -> {
            JsonObject training = s.find("trainings", "id", r.str("trainingId"));
            if (training == null) {
                return StandInServer.java(500, "没有找到该培训", "0", null);
            }
            if (!"进行中".equals(training.get("status").getAsString())) {
                return StandInServer.java(200, "培训" + training.get("status").getAsString() + "，不能签到", "0", null);
            }
            if (signOf(s, r) != null) {
                return StandInServer.java(200, "您已签到，无需重复签到", "0", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("trainingId", r.str("trainingId"));
            o.addProperty("hospitalId", r.str("hospitalId"));
            o.addProperty("userId", r.str("userId"));
            s.list("trainingSigns").add(o);
            return StandInServer.java(200, "签到成功", "1", null);
        });
        // live rooms
        s.on("kcsyjn/live/generateLiveRtmToken", r -> StandInServer.ok(r.str("userID") + "-" + UUID.randomUUID().toString().replace("-", "")));
        s.on("kcsyjn/live/getLiveRoomDetail", r -> {
            for (JsonElement e : s.where("liveRooms", "stream_name", r.str("streamName"))) {
                JsonObject room = e.getAsJsonObject();
                if (room.get("app_name").getAsString().equals(r.str("appName"))) {
                    room = room.deepCopy();
                    room.addProperty("isSubScript", subscription(s, r.str("userID"), room.get("id").getAsString()) == null ? "2" : "1");
                    return StandInServer.ok(room);
                }
            }
            return StandInServer.answer("201", "没有找到该直播间");
        });
        s.on("kcsyjn/live/updateLiveSubScript", r -> {
            if (s.find("liveRooms", "id", r.str("liveId")) == null) {
                return StandInServer.answer("201", "没有找到该直播间");
            }
            JsonObject mine = subscription(s, r.str("userID"), r.str("liveId"));
            if ("1".equals(r.str("isSubscript")) && mine == null) {
                JsonObject o = new JsonObject();
                o.addProperty("userID", r.str("userID"));
                o.addProperty("liveId", r.str("liveId"));
                s.list("liveSubscriptions").add(o);
            } else if ("2".equals(r.str("isSubscript")) && mine != null) {
                s.list("liveSubscriptions").remove(mine);
            }
            return StandInServer.ok(r.str("isSubscript"));
        });

        // exam categories (ksbd) and the subject chosen last
        s.on("kcsyjn/ksb/getKsbClass", r -> StandInServer.ok(s.where("ksbClasses", "ksbd_type", r.str("ksbd_type"))));
        s.on("kcsyjn/ksb/getKsbClassInfo", r -> StandInServer.ok(s.where("ksbApps", "KsbClassID", r.str("ksbClassID"))));
        s.on("kcsyjn/ksb/setLastApp", r -> {
            JsonObject app = s.find("ksbApps", "AppID", r.str("appID"));
            if (app == null) {
                return StandInServer.answer("201", "没有找到该科目");
            }
            s.list("lastApps").remove(s.find("lastApps", "userID", r.uid()));
            JsonObject o = new JsonObject();
            o.addProperty("userID", r.uid());
            o.addProperty("AppID", app.get("AppID").getAsInt());
            o.addProperty("AppEName", app.get("AppEName").getAsString());
            s.list("lastApps").add(o);
            return StandInServer.ok("设置成功");
        });
    }

    /** A QR code of the text as a 200 x 200 PNG, made with the zxing core the app uses. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean closed(StandInServer s, StandInServer.Req r, String remindOkId) {
        for (JsonElement e : s.where("closedReminds", "userID", r.uid())) {
            if (e.getAsJsonObject().get("remindOkId").getAsString().equals(remindOkId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject signOf(StandInServer s, StandInServer.Req r) {
        for (JsonElement e : s.where("trainingSigns", "trainingId", r.str("trainingId"))) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(r.str("userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject subscription(StandInServer s, String userID, String liveId) {
        for (JsonElement e : s.where("liveSubscriptions", "userID", userID)) {
            if (e.getAsJsonObject().get("liveId").getAsString().equals(liveId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
