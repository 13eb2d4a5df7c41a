/*
 * Base for view-pager pages. The constructor stores the host, loads the saved login data, then
 * calls initView once and keeps the result as the page root that VpAdapter adds to its container.
 */
package com.peltavio.xxy.base;

import android.view.View;

import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.utils.SPUtils;

public abstract class BasePager {
    protected String TAG = this.getClass().getSimpleName();
    private View root;
    protected BaseActivity mContext;

    protected LoginBean loginBean;

    /**
     * 初始化布局
     */
    protected abstract View initView();

    public BasePager(BaseActivity context) {
        this.mContext = context;
        // loginBean is loaded before initView, so a subclass's initView may read it. Subclass
        // fields are still unset at this point, since the super constructor runs before subclass
        // field initializers.
        loginBean = SPUtils.getInstance().getData(context, "userInfo", LoginBean.class);
        root = initView();

    }

    public View getRoot() {
        return root;
    }

    /**
     * Called by VpAdapter each time the page is instantiated; it does nothing by default.
     */
    public void initData() {

    }

    //改变字体的size大小
    public abstract void updateTextSize(int i);

    //刷新数据
    public abstract void notifyDataChange();

    //刷新用户选中答案
    public abstract void setUserAnswer();

}
