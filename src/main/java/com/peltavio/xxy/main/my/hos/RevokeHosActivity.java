/*
 * Shows which hospital the user has applied to join, taken from the "hospital" intent extra, and
 * lets them cancel that application. Tapping submit calls delCode, which sends the session's sid
 * and userID through UserService.delCode. The reply is handled by its status string: "200" toasts
 * and closes the screen, "403" clears the stored user info and sends the user back to login, and
 * anything else toasts the returned data. Network failures are only logged.
 */
package com.peltavio.xxy.main.my.hos;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

public class RevokeHosActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    public int getLayId() {
        return R.layout.activity_revoke_hos;
    }

    @Override
    public void initData() {
        tv_title.setText("撤销归属申请");
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> mContext.finish());
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        // If the "hospital" extra is missing, getStringExtra gives null and the message below
        // shows the text "null" between the quotes.
        Intent intent = getIntent();
        String hospital = intent.getStringExtra("hospital");
        tv_content.setText("您已申请\"" + hospital + "\"，可点击撤销申请按钮取消申请!");

        // Each tap sends a new request, since nothing here disables the button while one is
        // pending.
        tv_submit.setOnClickListener(v -> {
            delCode();
        });
    }


    /**
     * 撤销归属申请
     */
    public void delCode() {
        Map<String, Object> map = new HashMap<>();
        // loginBean is not declared in this class; it comes from BaseActivity and must already
        // hold the logged-in session.
        map.put("sid", loginBean.getSid());//用户登录账户SID
        map.put("userID", loginBean.getUserID());//用户登录账户ID

        // The call is composed with UserReq's applySchedulers, which is handed the observer below
        // to receive the result.
        UserReq.getInstance().getService(UserService.class)
                .delCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {//请求成功
                            ToastUtil.toastCenter(mContext, "归属码撤销撤成功！");
                            mContext.finish();
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            // Stored user info is cleared before the dialog appears, so it is gone
                            // even if the user never taps the dialog's button.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // current task, so back from the login screen cannot return here.
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the user sees nothing and the screen stays open; only the
                        // message is logged.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }
}
