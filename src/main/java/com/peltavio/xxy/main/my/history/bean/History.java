/*
 * Sends a browse record for one goods item to the user service through one shared instance; the
 * outcome is only logged, and nothing is returned to the caller.
 */
package com.peltavio.xxy.main.my.history.bean;

import android.text.TextUtils;

import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;

import java.util.HashMap;
import java.util.Map;

public class History {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static History history = new History();

    public static History getInstance() {
        return history;
    }

    private History() {
    }

    /**
     * Sends the login's user ID and session ID along with the given code and goods ID; loginBean
     * must be non-null because its getters are called before the request starts.
     */
    public void addBrowseRecord(LoginBean loginBean, String code, String goodsID) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("code", code);
        map.put("goodsID", goodsID);
        UserReq.getInstance().getService(UserService.class)
                .addBrowseRecord(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean verifyCodeBean) {
                        // A null status counts as unequal to "200" and is logged as an error.
                        if (TextUtils.equals(verifyCodeBean.getStatus(), "200")) {
                            Logcat.i("history", "" + verifyCodeBean.getData());
                        } else {
                            Logcat.e("history", "" + verifyCodeBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e("history", "e = " + e.getMessage());
                    }
                }));
    }

}
