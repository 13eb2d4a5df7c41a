/*
 * Looks up each annotated view of UnBindPhoneActivity by its ID and assigns it to the matching
 * field; unbind sets all of those fields back to null.
 */
package com.peltavio.xxy.main.my.personal.unbindphone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class UnBindPhoneActivity_ViewBinding implements Unbinder {
  private UnBindPhoneActivity target;

  public UnBindPhoneActivity_ViewBinding(UnBindPhoneActivity target) {
    // With no root view given, the activity window's decor view is used as the place to search for
    // the IDs.
    this(target, target.getWindow().getDecorView());
  }

  public UnBindPhoneActivity_ViewBinding(UnBindPhoneActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when a required ID is not found.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Assigned as a plain View, so no type cast is checked for this field.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.btn_unbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btn_unbind'", Button.class);
    target.btn_change_bind = Utils.findRequiredViewAsType(source, R.id.btn_change_bind, "field 'btn_change_bind'", Button.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  public void unbind() {
    UnBindPhoneActivity target = this.target;
    // target is cleared on the first call, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.view_bottom = null;
    target.btn_unbind = null;
    target.btn_change_bind = null;
    target.tv_number = null;
  }
}
