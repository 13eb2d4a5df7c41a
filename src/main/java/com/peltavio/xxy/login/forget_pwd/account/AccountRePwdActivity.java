/*
 * Final step of password recovery: the user enters a new password twice, and it is sent together
 * with the guidCode, Telephone and SMSCode values received as intent extras from the previous
 * step. Each password field has its own eye icon that switches between hidden and visible text.
 * btn_next checks that the password is non-empty, that both entries match and that the digit,
 * letter and length rules hold before reSetPwd sends it; on status 200 the login screen opens.
 */
package com.peltavio.xxy.login.forget_pwd.account;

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
import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.MD5Utils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面
 */
public class AccountRePwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R.id.et_pwd_re)
    EditText et_pwd_re;
    @BindView(R.id.iv_pwd_show_re)
    ImageView iv_pwd_show_re;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Filled from intent extras in initData; any extra absent from the intent stays null and is
     * put in the request map as null.
     */
    private String sMsCode;
    private String guidCode;
    private String userName;
    private String Telephone;
    /**
     * The two flags are independent, so each field keeps its own visibility state.
     */
    private boolean isShowPwd = false;//是否显示密码
    private boolean isShowPwd_re = false;//是否显示密码

    @Override
    public int getLayId() {
        return R.layout.activity_account_repwd3;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        Intent intent=getIntent();
        guidCode=intent.getStringExtra("guidCode");
        userName=intent.getStringExtra("userName");
        Telephone=intent.getStringExtra("Telephone");
        sMsCode=intent.getStringExtra("SMSCode");
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> this.finish());
        iv_pwd_show.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            if (isShowPwd) {
                // VISIBLE_PASSWORD shows the characters as typed, and the else branch returns to
                // the masked password variation.
                et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext)
                        .load(R.mipmap.icon_phone_pwd_show)
                        .into(iv_pwd_show);
            } else {
                et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Glide.with(mContext)
                        .load(R.mipmap.icon_login_pwd_end)
                        .into(iv_pwd_show);
            }
            // Changing the input type can move the caret, so it is put back at the end of the
            // text.
            et_pwd.setSelection(et_pwd.getText().length());
        });

        iv_pwd_show_re.setOnClickListener(v -> {
            isShowPwd_re = !isShowPwd_re;
            if (isShowPwd_re) {
                et_pwd_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext)
                        .load(R.mipmap.icon_phone_pwd_show)
                        .into(iv_pwd_show_re);
            } else {
                et_pwd_re.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Glide.with(mContext)
                        .load(R.mipmap.icon_login_pwd_end)
                        .into(iv_pwd_show_re);
            }
            et_pwd_re.setSelection(et_pwd_re.getText().length());
        });

        btn_next.setOnClickListener(v -> {
            // Both entries are trimmed before comparing, so "abc123 " and "abc123" count as the
            // same password.
            String repwd = et_pwd.getText().toString().trim();
            String repwd_re = et_pwd_re.getText().toString().trim();
            if (TextUtils.isEmpty(repwd)) {
                ToastUtil.toastCenter(mContext, "密码不能为空！");
                return;
            }
            if (!repwd.equals(repwd_re)) {
                ToastUtil.toastCenter(mContext, "两次输入密码不一致");
                return;
            }
            // Length is measured after trimming: "abc12" (5) and any 21-character string fail,
            // while "abc123" passes the length test if the Utils checks accept its digits and
            // letters.
            if (!Utils.isContentDig(repwd)
                    || !Utils.isContentLet(repwd)
                    || repwd.length() < 6
                    || repwd.length() > 20) {
                SlipDialog.getInstance().exitOnlyOk(mContext,
                        "密码为6 - 20位,必须包含字母和数字！",
                        null);
                return;
            }
            // reSetPwd reads et_pwd again rather than taking repwd, so it relies on the same
            // trimmed text.
            reSetPwd();
        });

    }

    /**
     * 修改密码
     */
    public void reSetPwd() {
        String passWord = et_pwd.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("guidCode", guidCode);
        map.put("userName", Telephone);
        // The map carries the value returned by MD5Utils.sendMD5PWD for the trimmed password.
        map.put("passWord", MD5Utils.sendMD5PWD(passWord));//密码
        map.put("SMSCode", sMsCode);//验证码
        // The loading dialog stays up until the request ends, and both callbacks dismiss it.
        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).resetPwd(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseLoginBean>() {
                    @Override
                    public void onSuccess(BaseLoginBean t) {
                        // Any other status shows the response data as the message and leaves the
                        // user on this screen to try again.
                        if (t.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "密码修改成功！");
                            nextActivity(LoginActivity.class, true);
                        } else {
                            ToastUtil.toastCenter(mContext, "" + t.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }
}
