/*
 * Presenter base that keeps the activity and loads the saved login data once at construction;
 * subclasses supply setAdapter and setOnListener.
 */
package com.peltavio.xxy.base;

import android.app.Activity;

import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.utils.SPUtils;

public abstract class BasePresenter {
    private Activity mContext;
    public String TAG = this.getClass().getSimpleName();

    public LoginBean loginBean;

    public BasePresenter(Activity mContext) {
        this.mContext = mContext;
        // Read once here, so later changes to the saved login data do not reach this presenter's
        // loginBean.
        loginBean = SPUtils.getInstance().getData(mContext, "userInfo", LoginBean.class);
        initNetWork();
    }

    private void initNetWork() {
    }

    public abstract void setAdapter();

    public abstract void setOnListener();
}
