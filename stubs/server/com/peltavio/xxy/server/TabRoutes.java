package com.peltavio.xxy.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in backend: the first requests of the three tabs of the main screen (home, learn, my),
 * answered from the stored data.
 */
class TabRoutes {

    static void register(StandInServer s) {
        // home
        s.on("user/gpLogin", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("guipeiGuid", UUID.randomUUID().toString().replace("-", ""));
            return StandInServer.ok(data);
        });
        s.on("information/selectInformationType", r -> StandInServer.ok(s.list("informationTypes")));
        s.on("information/selectInformationNew", r -> StandInServer.ok(s.where("information", "type", r.str("type"))));
        s.on("kcsyjn/live/getIndexLiveRoom", r -> StandInServer.ok(s.list("liveRooms")));
        s.on("kcsyjn/kcBook/getShowBookList", r -> StandInServer.ok(s.list("books")));
        // the home page asks for the shown courses (kcShow 1), the full course list for all
        s.on("kcsyjn/kcsySkillList", r -> StandInServer.ok(r.str("kcShow").isEmpty() ? s.list("courses") : s.where("courses", "kc_show", r.str("kcShow"))));
        // signin/examRemindCount: in HomeRoutes
    }
}
