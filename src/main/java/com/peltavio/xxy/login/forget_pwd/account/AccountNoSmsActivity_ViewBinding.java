/*
 * Attaches AccountNoSmsActivity's two annotated view fields to views in its layout and clears them
 * again; unbind may run only once, since a second call finds target null and throws.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AccountNoSmsActivity_ViewBinding implements Unbinder {
    private AccountNoSmsActivity target;

    /**
     * Searches under the activity window's decor view, so the content view must already be set
     * when this runs.
     */
    public AccountNoSmsActivity_ViewBinding(AccountNoSmsActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public AccountNoSmsActivity_ViewBinding(AccountNoSmsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountNoSmsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
    }
}
