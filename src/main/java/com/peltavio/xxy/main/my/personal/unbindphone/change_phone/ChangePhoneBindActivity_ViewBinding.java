/*
 * Fills ChangePhoneBindActivity's annotated view fields from the layout and clears them when
 * unbound. Each lookup uses a layout id, checks that the view exists, and casts it to the field's
 * type, throwing if either check fails. The single-argument constructor searches the window decor
 * view. unbind nulls the target first, so it works once and then throws.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.change_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ChangePhoneBindActivity_ViewBinding implements Unbinder {
  private ChangePhoneBindActivity target;

  public ChangePhoneBindActivity_ViewBinding(ChangePhoneBindActivity target) {
    // The window decor view is the root here, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneBindActivity_ViewBinding(ChangePhoneBindActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The field is spelled view_Bottom while the id is view_bottom. The error label uses the field
    // name, and no cast is done because the field is a plain View.
    target.view_Bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_Bottom'");
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_yzm_sms = Utils.findRequiredViewAsType(source, R.id.tv_yzm_sms, "field 'tv_yzm_sms'", TextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", TextView.class);
    target.et_pwd_sms_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_sms_picture, "field 'et_pwd_sms_picture'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePhoneBindActivity target = this.target;
    // Guards against calling unbind twice, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_Bottom = null;
    target.iv_picture = null;
    target.et_pwd_yzm_picture = null;
    target.et_phone = null;
    target.tv_yzm_sms = null;
    target.btn_bind = null;
    target.et_pwd_sms_picture = null;
  }
}
