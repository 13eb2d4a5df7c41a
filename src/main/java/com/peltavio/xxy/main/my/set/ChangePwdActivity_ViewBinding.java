/*
 * Links ChangePwdActivity's view fields to views in its layout by id and releases them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root; both fill every field or fail at once. unbind nulls every field so the views can be
 * freed, and it may run only once per binding.
 */
package com.peltavio.xxy.main.my.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_pwd_now = Utils.findRequiredViewAsType(source, R.id.et_pwd_now, "field 'et_pwd_now'", EditText.class);
    target.et_pwd_new = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
    target.et_pwd_new_pre = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_pre, "field 'et_pwd_new_pre'", EditText.class);
    target.iv_pwd_show = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    target.iv_pwd_show_new = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show_new, "field 'iv_pwd_show_new'", ImageView.class);
    target.iv_pwd_show_new_pre = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show_new_pre, "field 'iv_pwd_show_new_pre'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_pwd_now = null;
    target.et_pwd_new = null;
    target.et_pwd_new_pre = null;
    target.iv_pwd_show = null;
    target.iv_pwd_show_new = null;
    target.iv_pwd_show_new_pre = null;
    target.btn_submit = null;
  }
}
