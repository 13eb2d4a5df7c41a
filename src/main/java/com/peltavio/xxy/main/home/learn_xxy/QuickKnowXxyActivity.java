/*
 * Shows a fixed introduction screen with a back button, a learn-more button and a background image
 * that is filled in after a server call. initData pads the content view above the navigation bar,
 * wires the two clicks and then calls getKnowXxyBg. That method sends the user's ID and sid from
 * loginBean to BookService.knowXxy, and the status string in the reply decides the outcome. A
 * "403" clears the stored "userInfo" and sends the user to LoginActivity. Any other status sets
 * the background image.
 */
package com.peltavio.xxy.main.home.learn_xxy;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 速览小悦
 */

public class QuickKnowXxyActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_btm_learn_more)
    TextView tv_btm_learn_more;

    @Override
    public void initData() {
        // Bottom padding equal to the navigation bar height keeps the bottom learn-more text from
        // being drawn under the bar on devices that have one.
        if (Utils.checkDeviceHasNavigationBar(mContext)) {
            getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0,
                    Utils.getNavigationBarHeight(mContext));
        }
        iv_back.setOnClickListener(v->{
            mContext.finish();
        });
        tv_btm_learn_more.setOnClickListener(v->{
            // Passes the current loginBean along, so the learn-more action uses the same session
            // data as the request below.
            Utils.ConnectKF(mContext, loginBean);
        });
        getKnowXxyBg();
    }

    /**
     * Builds a two-entry request map and leaves all UI changes to the observer callbacks.
     */
    public void getKnowXxyBg(){
        Map<String,Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class)
                .knowXxy(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean baseDataBean) {
                        // Statuses are compared as strings, so a reply of "200" matches but a
                        // numeric-looking value in another form does not.
                        if (baseDataBean.getStatus().equals("200")){
                            iv_bg.setBackground(mContext.getDrawable(R.mipmap.icon_learn_quick));
                        }else if(baseDataBean.getStatus().equals("403")){
                            //token过期
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // task, so after the dialog's OK the login screen is the only one left
                            // and Back cannot return here.
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else {
                            // Statuses other than 200 and 403 still show the same image, so the
                            // page is not left blank, and the reply data is logged.
                            iv_bg.setBackground(mContext.getDrawable(R.mipmap.icon_learn_quick));
                            Logcat.e(TAG, baseDataBean.getData()+"");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    @Override
    public int getLayId() {
        return R.layout.activity_quick_learn;
    }
}
