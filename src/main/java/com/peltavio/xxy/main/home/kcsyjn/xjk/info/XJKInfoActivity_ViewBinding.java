/*
 * Binds XJKInfoActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view, so it must run after the content
 * view is set, and findRequiredViewAsType looks up each id and casts it to the field's type.
 * unbind nulls every bound field and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class XJKInfoActivity_ViewBinding implements Unbinder {
  private XJKInfoActivity target;

  @UiThread
  public XJKInfoActivity_ViewBinding(XJKInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XJKInfoActivity_ViewBinding(XJKInfoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_bottom is only shown or hidden by the activity, so it is looked up as a plain View with
    // no cast.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_real_account = Utils.findRequiredViewAsType(source, R.id.et_real_account, "field 'et_real_account'", EditText.class);
    target.et_real_phone = Utils.findRequiredViewAsType(source, R.id.et_real_phone, "field 'et_real_phone'", EditText.class);
    target.et_depart = Utils.findRequiredViewAsType(source, R.id.et_depart, "field 'et_depart'", EditText.class);
    target.et_need = Utils.findRequiredViewAsType(source, R.id.et_need, "field 'et_need'", EditText.class);
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XJKInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching an activity
    // whose fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.et_real_name = null;
    target.et_real_account = null;
    target.et_real_phone = null;
    target.et_depart = null;
    target.et_need = null;
    target.et_bz = null;
    target.tv_submit = null;
  }
}
