/*
 * Binds the eight view fields of BindPhoneActivity to their layout ids and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if
 * a view is missing or has the wrong type, and the quoted field name appears in that error. unbind
 * nulls every field and the stored target.
 */
package com.peltavio.xxy.main.my.personal.bindphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the whole window's decor view as the search root, so every id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_yzm_picture, "field 'et_yzm_picture'", EditText.class);
    target.iv_picture_yzm = Utils.findRequiredViewAsType(source, R.id.iv_picture_yzm, "field 'iv_picture_yzm'", ImageView.class);
    target.et_yzm_sms = Utils.findRequiredViewAsType(source, R.id.et_yzm_sms, "field 'et_yzm_sms'", EditText.class);
    target.tv_get_yzm_sms = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm_sms, "field 'tv_get_yzm_sms'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views; any use of them
    // after unbind sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnBind = null;
    target.et_phone_number = null;
    target.et_yzm_picture = null;
    target.iv_picture_yzm = null;
    target.et_yzm_sms = null;
    target.tv_get_yzm_sms = null;
  }
}
