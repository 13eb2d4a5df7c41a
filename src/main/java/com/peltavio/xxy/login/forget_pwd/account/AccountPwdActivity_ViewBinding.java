/*
 * Binds the seven annotated view fields of AccountPwdActivity to views in its layout and nulls
 * them on unbind, so the activity must not touch these fields after unbinding. A second unbind
 * call throws because target is already cleared.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AccountPwdActivity_ViewBinding implements Unbinder {
    private AccountPwdActivity target;

    /**
     * Looks views up under the window's decor view, so the content view must be set first.
     */
    public AccountPwdActivity_ViewBinding(AccountPwdActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AccountPwdActivity_ViewBinding(AccountPwdActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view has
        // another type, so every one of these ids must exist in activity_account_repwd1.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'",
                ImageView.class);
        target.et_phone_pwd = Utils.findRequiredViewAsType(source, R.id.et_phone_pwd,
                "field 'et_phone_pwd'", EditText.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'",
                ImageView.class);
        target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture,
                "field 'et_pwd_yzm_picture'", EditText.class);
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'",
                ImageView.class);
        target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'",
                TextView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'",
                Button.class);

    }

    @Override
    public void unbind() {
        AccountPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated call fail fast instead of nulling the
        // fields twice.
        this.target = null;

        target.iv_back = null;
        target.et_phone_pwd = null;
        target.iv_clear = null;
        target.et_pwd_yzm_picture = null;
        target.iv_picture = null;
        target.tv_picture = null;
        target.btn_next = null;

    }
}
