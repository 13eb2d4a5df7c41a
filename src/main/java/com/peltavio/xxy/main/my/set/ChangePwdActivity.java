/*
 * Runs the change-password screen: each of the three password fields has an eye icon that shows or
 * hides its text, and a submit button checks the input before sending the request. Checks run in a
 * fixed order and stop at the first failure: the current password must be present, then the new
 * one, then the confirmation; the two new values must match; and the new value must pass the
 * letter and digit rules and the length range. Only then does submit send the user ID, session ID
 * and both processed passwords. It handles the reply by status code, and a success or 403 returns
 * the user to login with stored user info cleared.
 */
package com.peltavio.xxy.main.my.set;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_pwd_now)
    EditText et_pwd_now;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_new_pre)
    EditText et_pwd_new_pre;
    /**
     * Each flag records whether its field currently shows plain text; all start false, matching
     * masked fields.
     */
    private boolean isShow_pwd_now;
    private boolean isShow_pwd_new;
    private boolean isShow_pwd_new_pre;
    @BindView(R.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R.id.iv_pwd_show_new)
    ImageView iv_pwd_show_new;
    @BindView(R.id.iv_pwd_show_new_pre)
    ImageView iv_pwd_show_new_pre;
    /**
     * The button is bound from the layout id btn_register, so renaming that id in the layout must
     * be matched here.
     */
    @BindView(R.id.btn_register)
    Button btn_submit;

    @Override
    public int getLayId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true,R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(view -> {
            finish();
        });

        // Input is trimmed before the checks, so spaces at either end are neither counted nor
        // sent.
        btn_submit.setOnClickListener(view -> {
            String oldPwd = et_pwd_now.getText().toString().trim();
            String newPwd = et_pwd_new.getText().toString().trim();
            String confirmPwd = et_pwd_new_pre.getText().toString().trim();

            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtil.toastCenter(mContext,"原密码不能为空");
                return;
            } else if (TextUtils.isEmpty(newPwd)) {
                ToastUtil.toastCenter(mContext,"新密码不能为空");
                return;
            } else if (TextUtils.isEmpty(confirmPwd)) {
                ToastUtil.toastCenter(mContext,"确认密码不能为空");
                // An empty confirmation field gets both a toast and a dialog that restates the
                // password rule.
                SlipDialog.getInstance().exitOnlyOk(mContext, "密码为6 - 20位,包含字母和数字！", null);
                return;
            } else if (!newPwd.equals(confirmPwd)) {
                SlipDialog.getInstance().exitOnlyOk(mContext, "两次密码输入不一致！", null);
                return;
            }
            // Length bounds are inclusive: "abc12" (5 characters) fails, while "abc123" (6) is
            // sent if it passes both Utils checks. On failure only the dialog shows, and no
            // request is made.
            if (Utils.isContentDig(newPwd) && Utils.isContentLet(newPwd) && newPwd.length() >= 6 && newPwd.length() <= 20) {
                submit(newPwd, oldPwd);
            } else {
                SlipDialog.getInstance().exitOnlyOk(mContext, "密码为6 - 20位,必须包含字母和数字！", null);
            }
        });

        // Each tap flips between the visible-password and password input types and swaps the icon
        // to match, then inverts the flag.
        iv_pwd_show.setOnClickListener(view -> {
            if (!isShow_pwd_now) {
                et_pwd_now.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(iv_pwd_show);
            } else {
                et_pwd_now.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(iv_pwd_show);
            }
            isShow_pwd_now = !isShow_pwd_now;
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            et_pwd_now.setSelection(et_pwd_now.getText().length());
        });

        iv_pwd_show_new.setOnClickListener(view -> {
            if (!isShow_pwd_new) {
                et_pwd_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(iv_pwd_show_new);
            } else {
                et_pwd_new.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(iv_pwd_show_new);
            }
            isShow_pwd_new = !isShow_pwd_new;
            et_pwd_new.setSelection(et_pwd_new.getText().length());
        });

        iv_pwd_show_new_pre.setOnClickListener(view -> {
            if (!isShow_pwd_new_pre) {
                et_pwd_new_pre.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_phone_pwd_show).into(iv_pwd_show_new_pre);
            } else {
                et_pwd_new_pre.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.mipmap.icon_login_pwd_end).into(iv_pwd_show_new_pre);
            }
            isShow_pwd_new_pre = !isShow_pwd_new_pre;
            et_pwd_new_pre.setSelection(et_pwd_new_pre.getText().length());
        });
    }

    /**
     * Builds the request map from the session in loginBean, inherited from BaseActivity, and posts
     * it through UserService.modifyPwd on the schedulers that UserReq applies. A loading dialog
     * stays up until one of the two callbacks closes it.
     */
    public void submit(String newPwd, String oldPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The map holds the values returned by MD5Utils.sendMD5PWD, not the raw field text, for
        // both the new and the old password.
        map.put("newPwd", MD5Utils.sendMD5PWD(newPwd));
        map.put("oldPwd", MD5Utils.sendMD5PWD(oldPwd));


        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        UserReq.getInstance().getService(UserService.class).modifyPwd(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext,"修改密码成功,请重新登录");
                            // Login opens in a fresh task that clears this one, and the stored
                            // "userInfo" data is cleared right after.
                            nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else if (bean.getStatus().equals("201")) {
                            ToastUtil.toastCenter(mContext,"旧密码错误");
                        } else {
                            // Any other status shows the reply's data field as a toast; the
                            // empty-string prefix turns a null into the text "null" instead of an
                            // exception.
                            ToastUtil.toastCenter(mContext,"" + bean.getData());
                        }
                        // Dismissal comes after every status branch, so the loading dialog closes
                        // whatever the result.
                        dialog.dismiss();
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is only logged; the user sees no message, just the
                        // loading dialog closing.
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));


    }


}
