/*
 * Runs the settings screen, where one click handler reached through ButterKnife routes taps to
 * navigation or account actions. Navigation taps open change password, about us, or a web page,
 * and each intent carries the same group of tracking extras for the next screen. Sign-out works
 * only on the device: it goes to login, clears stored user info, records an event and logs out of
 * Unicorn. Account deletion first asks for confirmation, then calls the server in logout, and
 * clears local state only when the server answers 200.
 */
package com.peltavio.xxy.main.my.set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.Unicorn;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity {


    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_use_agreement)
    TextView tvUseAgreement;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The title and back arrow are set here because the shared title bar in the layout holds
     * neither by default.
     */
    @Override
    public void initData() {
        tvTitle.setText("设置");
        ivBack.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarMode(this, true,R.color.color_white);

    }



    @Override
    public int getLayId() {
        return R.layout.activity_set;
    }

    /**
     * Every listed id goes to this one method, and the switch picks the action from the tapped
     * view's id.
     */
    @OnClick({R.id.iv_back, R.id.logout, R.id.tv_out, R.id.tv_use_agreement, R.id.tv_modify, R.id.tv_about, R.id.tv_privacy_policy, R.id.tv_update, R.id.tv_change, R.id.tv_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify:
                // point_id, point_type, point_type_detail, sourceType and pointName appear on each
                // navigation intent in this switch and differ only in their values.
                Intent intentModify = new Intent(mContext, ChangePwdActivity.class);
                intentModify.putExtra("point_id", "157");
                intentModify.putExtra("point_type", "wode:shez");
                intentModify.putExtra("point_type_detail", "wode:shez:xgmm");
                intentModify.putExtra("sourceType","wode");
                intentModify.putExtra("pointName","设置-修改密码");
                mContext.nextActivity(intentModify, false);
                break;
            case R.id.tv_about:
                Intent intentAbout = new Intent(mContext, AboutUsActivity.class);
                intentAbout.putExtra("point_id", "154");
                intentAbout.putExtra("point_type", "wode:shez");
                intentAbout.putExtra("point_type_detail", "wode:shez:gywm");
                intentAbout.putExtra("sourceType","wode");
                intentAbout.putExtra("pointName","设置-关于我们");
                nextActivity(intentAbout, false);
                break;
            case R.id.tv_privacy_policy:
                // WebActivity gets the page title and address as the "title" and "url" extras.
                Intent intentPolicy = new Intent(mContext, WebActivity.class);
                intentPolicy.putExtra("title", "隐私政策");
                intentPolicy.putExtra("url", "https://docs.example/ysxy/yingsi.html");
                intentPolicy.putExtra("point_id", "155");
                intentPolicy.putExtra("point_type", "wode:shez");
                intentPolicy.putExtra("point_type_detail", "wode:shez:yszc");
                intentPolicy.putExtra("sourceType","wode");
                intentPolicy.putExtra("pointName","设置-隐私政策");
                mContext.nextActivity(intentPolicy, false);
                break;
            case R.id.tv_use_agreement:
                Intent intentAgree = new Intent(mContext, WebActivity.class);
                intentAgree.putExtra("title", "用户协议");
                intentAgree.putExtra("point_id", "156");
                intentAgree.putExtra("point_type", "wode:shez");
                intentAgree.putExtra("point_type_detail", "wode:shez:yhxy");
                intentAgree.putExtra("sourceType","wode");
                intentAgree.putExtra("pointName","设置-用户协议");
                intentAgree.putExtra("url", "https://docs.example/ysxy/yingsi_yonghu.html");
                mContext.nextActivity(intentAgree, false);
                break;
            case R.id.tv_out:
                // Sign-out clears the task stack before opening login, so back cannot return to
                // this screen. No server request is made.
                nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SPUtils.getInstance().clearData(mContext, "userInfo");
                // The event reuses loginBean, which is read here after the stored "userInfo" data
                // has been cleared.
                PointEventUtils.pointEvent(loginBean, "158", "wode:shez", "wode:shez:tcdl", Utils.getSystem(), Utils.getSystem(),"wode","设置-退出登录");
                Unicorn.logout();
                break;
            case R.id.logout:
                // The confirm dialog guards account deletion; logout runs only when the user
                // confirms.
                SlipDialog.getInstance().exitOk(mContext, "是否要注销账号？\n注销后数据不可恢复！", view1 -> {
                    logout();
                });
                break;
            default:
                break;
        }
    }


    /**
     * Sends the user ID and session ID to UserService.logout, which for this screen is the account
     * deletion call. No loading dialog is shown while it runs.
     */
    public void logout() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        UserReq.getInstance().getService(UserService.class).logout(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Only status "200" counts as success; every other status leaves local
                        // data as it is.
                        if (bean.getStatus().equals("200")) {

                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            Unicorn.logout();
                            // After deletion the dialog uses the login_403 text, and tapping OK
                            // opens login in a cleared task.
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }  else {
                            // The reply's data field is shown as is; a null turns into the text
                            // "null".
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }

                    }


                    @Override
                    public void onFailure(Throwable e) {
                        // Unlike ChangePwdActivity, a network failure here is shown to the user as
                        // a toast with the exception's message.
                        ToastUtil.toastCenter(mContext,""+e.getMessage());
                    }
                }));
    }
}
