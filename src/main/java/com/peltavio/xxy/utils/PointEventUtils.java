/*
 * Reports an analytics point event to the server. pointEvent packs the logged-in user's sid and
 * userID, fixed source identifiers and the caller's point fields into a map, then sends it through
 * UserService.pointEvent wrapped by UserReq's applySchedulers. The outcome is only logged, and
 * nothing is returned, so callers cannot tell whether the event was recorded.
 */
package com.peltavio.xxy.utils;

import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于埋点信息的上报类
 */
public class PointEventUtils {

    public static void pointEvent(LoginBean postBean, String point_id, String point_type, String pointTypeDetail, String stayStartTime,
                                  String stayEndTime, String sourceType, String pointName) {

        // Without a login bean, no request is built.
        if (postBean == null)
            return;

        Map<String, Object> body = new HashMap<>();
        body.put("sid", postBean.getSid());
        body.put("userID", postBean.getUserID());
        body.put("ationSource", "new_xxy_android_phone");
        body.put("pointId", point_id);
        body.put("pointType", point_type);
        body.put("sourceID", "xxy");
        body.put("stayStartTime",stayStartTime);
        body.put("stayEndTime",stayEndTime);

        body.put("pointTypeDetail", pointTypeDetail);
        body.put("sourceType", sourceType);
        body.put("pointName", pointName);

        // Both callbacks below log through Logcat.i, which prints only while Logcat.LEVEL is below
        // 3. A failed or rejected event therefore leaves no trace at higher levels.
        UserReq.getInstance()
                .getService(UserService.class)
                .pointEvent(body)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        // The status is compared as a string. On "200" the sent point fields are
                        // logged, and any other status logs only the status text.
                        if (response.getStatus().equals("200")) {
                            Logcat.i("pointEvent", "pointEvent success 埋点成功!");
                            Logcat.i("point", "添加到埋点数据的值：" + "point_id = " + point_id + ",point_type = " + point_type + ",point_type_detail = " + pointTypeDetail + ",sourceType = " + sourceType + ",pointName = " + pointName);
                        } else if (response.getStatus().equals("403")) {
                            Logcat.i("pointEvent", response.getStatus() + "");
                        } else {
                            Logcat.i("pointEvent", response.getStatus() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.i("pointEvent", "Throwable e = " + e.getMessage());
                    }
                }));

    }

}
