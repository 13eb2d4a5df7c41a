/*
 * Collects a custom-requirement request and posts it to the server. initData prefills the form
 * from a UserInfoBean passed in the intent extra "data" and wires the back and submit buttons. The
 * submit listener calls getXjkSave only when the name, account, phone, department and demand
 * fields are all non-empty after trimming. The reply's status string then decides the outcome:
 * "200" shows a toast and closes the screen, "403" clears the stored "userInfo" entry and routes
 * to login, and any other status shows the returned data as a toast.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 定制需求数据收集
 */
public class XJKInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_real_account)
    EditText et_real_account;
    @BindView(R.id.et_real_phone)
    EditText et_real_phone;
    @BindView(R.id.et_depart)
    EditText et_depart;
    @BindView(R.id.et_need)
    EditText et_need;
    @BindView(R.id.et_bz)
    EditText et_bz;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    public int getLayId() {
        return R.layout.activity_xjk_info;
    }

    /**
     * Set in initData from the intent; it stays null when the caller passes no "data" extra, and
     * then no field is prefilled.
     */
    UserInfoBean userInfo;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        //显示左侧返回按钮
        iv_back.setVisibility(View.VISIBLE);
        //显示底部的view
        view_bottom.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> mContext.finish());

        tv_title.setText("定制需求收集");

        // getSerializableExtra returns null when the extra is absent, which is why the prefill
        // below is guarded.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("data");
        if (userInfo != null) {
            // Only non-empty profile values overwrite a field, so a blank name leaves the field as
            // the layout defines it.
            if (!TextUtils.isEmpty(userInfo.getRealName())) {
                et_real_name.setText(userInfo.getRealName());
            }
            // Unlike the other three prefilled fields, the account is copied without an emptiness
            // check.
            et_real_account.setText(userInfo.getUserName());
            if (!TextUtils.isEmpty(userInfo.getTelephone())) {
                et_real_phone.setText(userInfo.getTelephone());
            }
            if (!TextUtils.isEmpty(userInfo.getDepartmentName())) {
                et_depart.setText(userInfo.getDepartmentName());
            }
        }

        // Each input is trimmed before checking, so a field holding only spaces counts as empty;
        // for example "  " trims to "" and triggers that field's toast.
        tv_submit.setOnClickListener(v -> {
            String user_name = et_real_name.getText().toString().trim();
            String user_account = et_real_account.getText().toString().trim();
            String user_phone = et_real_phone.getText().toString().trim();
            String user_depart = et_depart.getText().toString().trim();
            String user_need = et_need.getText().toString().trim();

            // Checks stop at the first empty field, so the user sees one message at a time, in the
            // order name, account, phone, department, demand.
            if (TextUtils.isEmpty(user_name)) {
                ToastUtil.toastCenter(mContext, "用户名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(user_account)) {
                ToastUtil.toastCenter(mContext, "账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(user_phone)) {
                ToastUtil.toastCenter(mContext, "手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(user_depart)) {
                ToastUtil.toastCenter(mContext, "科室名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(user_need)) {
                ToastUtil.toastCenter(mContext, "需求内容不能为空");
                return;
            }
            // The remark field is not checked and may be sent empty; getXjkSave reads every field
            // again itself rather than reusing the strings above.
            getXjkSave();
        });
    }

    /**
     * Builds the request map from loginBean's userID and sid plus the trimmed text of all six
     * fields. In this file it is called only from the submit listener, after validation.
     */
    public void getXjkSave() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("realName", et_real_name.getText().toString().trim());
        map.put("userName", et_real_account.getText().toString().trim());
        map.put("telephone", et_real_phone.getText().toString().trim());
        map.put("department", et_depart.getText().toString().trim());
        map.put("demand", et_need.getText().toString().trim());
        map.put("remark", et_bz.getText().toString().trim());

        // The request is composed with PayReq's applySchedulers around the BaseObserver below,
        // which receives the reply as a CheckVerifyCodeBean.
        PayReq.getInstance().getService(PayService.class).xjkSave(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status is compared as a string, so only an exact "200" or "403" takes
                        // those branches; every other value falls to the toast at the end.
                        if (bean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "提交成功");
                            finish();
                        } else if (bean.getStatus().equals("403")) {
                            // The stored user info is cleared before the dialog appears, so it is
                            // gone even if OK is never tapped; tapping OK starts LoginActivity
                            // with NEW_TASK and CLEAR_TASK, replacing the existing task stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Appending "" turns a null data value into the text "null" rather
                            // than passing null to the toast.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }
                }));
    }
}
