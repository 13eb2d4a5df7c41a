/*
 * Binds each annotated field of ChangePhoneActivity to the view with the matching layout id, and
 * clears those fields again. The two-argument constructor does the lookups in the given root view,
 * and each required lookup throws if its id is missing or the view has the wrong type. unbind can
 * be called once only: it drops the target first, so a second call finds null and throws.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.change_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null to mark the bindings as cleared.
   */
  private ChangePhoneActivity target;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no root given, lookups search the activity window's decor view, so they cover the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // This field is a plain View, so the lookup without a type cast is used and any view class is
    // accepted.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.et_pwd_sms_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_sms_picture, "field 'et_pwd_sms_picture'", EditText.class);
    target.tv_yzm_sms = Utils.findRequiredViewAsType(source, R.id.tv_yzm_sms, "field 'tv_yzm_sms'", TextView.class);
    target.tv_get_not_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_not_yzm, "field 'tv_get_not_yzm'", TextView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.tv_number = null;
    target.et_pwd_yzm_picture = null;
    target.et_pwd_sms_picture = null;
    target.tv_yzm_sms = null;
    target.tv_get_not_yzm = null;
    target.iv_picture = null;
    target.btn_next = null;
  }
}
