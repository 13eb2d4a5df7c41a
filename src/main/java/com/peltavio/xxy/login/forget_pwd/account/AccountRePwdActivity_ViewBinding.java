/*
 * Attaches AccountRePwdActivity's six annotated view fields to views from its layout and detaches
 * them on unbind; unbind may run only once, since a second call throws when target is null.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AccountRePwdActivity_ViewBinding implements Unbinder {
    private AccountRePwdActivity target;

    /**
     * Uses the activity window's decor view as the search root, so setContentView must already
     * have run.
     */
    public AccountRePwdActivity_ViewBinding(AccountRePwdActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AccountRePwdActivity_ViewBinding(AccountRePwdActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.iv_pwd_show = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
        target.et_pwd_re = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'et_pwd_re'", EditText.class);
        target.iv_pwd_show_re = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show_re, "field 'iv_pwd_show_re'", ImageView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    }

    @Override
    public void unbind() {
        AccountRePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that a repeated unbind fails fast.
        this.target = null;

        target.iv_back = null;
        target.et_pwd = null;
        target.iv_pwd_show = null;
        target.et_pwd_re = null;
        target.iv_pwd_show_re = null;
        target.btn_next = null;
    }
}
