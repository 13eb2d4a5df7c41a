/*
 * Connects the sixteen bound fields of RegisterActivity to their views by id and clears them again
 * on unbind. The single-argument constructor searches the activity's window decor view, while the
 * two-argument one takes any root view. Each field is typed to the widget class its declaration
 * uses, and unbind guards against running twice.
 */
package com.peltavio.xxy.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind as the marker that bindings are cleared.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Views are searched from the window decor view, which holds the whole content set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the requested class, so a layout change surfaces when the activity binds
    // rather than later.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_pwd_show = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    target.et_pwd_re = Utils.findRequiredViewAsType(source, R.id.et_pwd_re, "field 'et_pwd_re'", EditText.class);
    target.iv_pwd_show_re = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show_re, "field 'iv_pwd_show_re'", ImageView.class);
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.et_pwd_yzm = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm, "field 'et_pwd_yzm'", EditText.class);
    target.tv_get_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    // The register control is bound as a Button, unlike the TextView used for the next control
    // elsewhere, so the layout must declare a Button-compatible view for this id.
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    target.ll_agreement_hint = Utils.findRequiredViewAsType(source, R.id.ll_agreement_hint, "field 'll_agreement_hint'", LinearLayout.class);
    target.use_agreement = Utils.findRequiredViewAsType(source, R.id.use_agreement, "field 'use_agreement'", TextView.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Setting every field to null releases the activity's hold on its views after unbinding.
    target.iv_back = null;
    target.et_account = null;
    target.iv_clear = null;
    target.et_pwd = null;
    target.iv_pwd_show = null;
    target.et_pwd_re = null;
    target.iv_pwd_show_re = null;
    target.et_pwd_yzm_picture = null;
    target.iv_picture = null;
    target.et_pwd_yzm = null;
    target.tv_get_yzm = null;
    target.btn_register = null;
    target.iv_agree = null;
    target.ll_agreement_hint = null;
    target.use_agreement = null;
    target.privacy_policy = null;
  }
}
