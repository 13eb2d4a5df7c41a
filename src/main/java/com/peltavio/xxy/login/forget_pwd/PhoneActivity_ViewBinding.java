/*
 * Binds the eleven view fields of PhoneActivity's reset form to views in its layout, and nulls
 * them all on unbind. The single-argument constructor uses the window's decor view as the root to
 * search. Every lookup is required, so the layout must contain each id with a matching view type,
 * or binding throws.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(PhoneActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Field names and layout ids differ in two places: tv_title comes from tv_top_title, and
    // et_phone_number comes from et_phone_pwd. Renaming either side means updating the lookup
    // here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_title'", TextView.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_pwd, "field 'et_phone_number'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.et_pwd_yzm = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm, "field 'et_pwd_yzm'", EditText.class);
    target.tv_get_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_pwd_show = Utils.findRequiredViewAsType(source, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    // Submit is bound as a Button, so the layout view with id btn_register must be a Button or a
    // subclass of it.
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws IllegalStateException.
    this.target = null;

    // Each field set in the constructor is cleared here. A new field must be added in both places.
    target.iv_back = null;
    target.tv_title = null;
    target.et_phone_number = null;
    target.iv_clear = null;
    target.et_pwd_yzm_picture = null;
    target.iv_picture = null;
    target.et_pwd_yzm = null;
    target.tv_get_yzm = null;
    target.et_pwd = null;
    target.iv_pwd_show = null;
    target.btn_register = null;
  }
}
