/*
 * Binds ForgetPwdActivity's view fields to views in its layout by resource id, and clears them
 * again on unbind. The constructor that takes only the activity searches the window's decor view.
 * The second constructor accepts any root view. unbind may run only once for each binding.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. That means
    // a layout edit that drops or retypes one of these five ids fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.c_layout_account = Utils.findRequiredViewAsType(source, R.id.c_layout_account, "field 'c_layout_account'", ConstraintLayout.class);
    target.c_layout_phone = Utils.findRequiredViewAsType(source, R.id.c_layout_phone, "field 'c_layout_phone'", ConstraintLayout.class);
    target.c_layout_person = Utils.findRequiredViewAsType(source, R.id.c_layout_person, "field 'c_layout_person'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind call reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so this binding no longer holds the activity
    // once unbind returns.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.c_layout_account = null;
    target.c_layout_phone = null;
    target.c_layout_person = null;
  }
}
