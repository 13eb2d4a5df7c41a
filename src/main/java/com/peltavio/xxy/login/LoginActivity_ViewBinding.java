/*
 * Connects LoginActivity's view fields to the layout. The constructor looks up each view by
 * resource id under a root view and stores it in the matching activity field. unbind later sets
 * every one of those fields back to null and may run only once per binding. Each field filled in
 * the constructor is cleared in unbind, so the two lists must stay in step.
 */
package com.peltavio.xxy.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class LoginActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null while the bindings are live; unbind sets it to null, and that null is what marks
     * the bindings as cleared.
     */
    private LoginActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched within the whole window
     * content.
     */
    public LoginActivity_ViewBinding(LoginActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException if the id is missing under source
        // or the view has the wrong type; the quoted field name is only used in that message.
        target.tv_user_register = Utils.findRequiredViewAsType(source, R.id.tv_user_register, "field 'tv_user_register'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.tv_login_hint_account = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_account, "field 'tv_login_hint_account'", TextView.class);
        target.tv_login_hint_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_phone, "field 'tv_login_hint_phone'", TextView.class);
        // The two highlight views use findRequiredView without a type, because their fields are
        // declared as plain View.
        target.view_title_bottom_account = Utils.findRequiredView(source, R.id.view_title_bottom_account, "field 'view_title_bottom_account'");
        target.view_title_bottom_phone = Utils.findRequiredView(source, R.id.view_title_bottom_phone, "field 'view_title_bottom_phone'");
        target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", ImageView.class);
        target.iv_pwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.tv_forget_pwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
        target.iv_pwd_show = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
        target.tv_get_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.tv_yzm = Utils.findRequiredViewAsType(source, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
        target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
        target.use_agreement = Utils.findRequiredViewAsType(source, R.id.use_agreement, "field 'use_agreement'", TextView.class);
        target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
        target.ll_agreement_hint = Utils.findRequiredViewAsType(source, R.id.ll_agreement_hint, "field 'll_agreement_hint'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        // Keeps a local copy of target so that the field can be cleared before the views are
        // released.
        LoginActivity target = this.target;
        // A second unbind call finds target already null and throws, so a binding can be cleared
        // only once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field stops the activity from keeping references to its views after unbind.
        // A new @BindView field needs a matching line both here and in the constructor.
        target.tv_user_register = null;
        target.tv_account = null;
        target.tv_phone = null;
        target.ll_account = null;
        target.ll_phone = null;
        target.tv_login_hint_account = null;
        target.tv_login_hint_phone = null;
        target.view_title_bottom_account = null;
        target.view_title_bottom_phone = null;
        target.iv_account = null;
        target.iv_pwd = null;
        target.et_account = null;
        target.et_pwd = null;
        target.tv_forget_pwd = null;
        target.iv_pwd_show = null;
        target.tv_get_yzm = null;
        target.btn_login = null;
        target.tv_yzm = null;
        target.iv_clear = null;
        target.tv_version_code = null;
        target.iv_agree = null;
        target.use_agreement = null;
        target.privacy_policy = null;
        target.ll_agreement_hint = null;
    }
}
