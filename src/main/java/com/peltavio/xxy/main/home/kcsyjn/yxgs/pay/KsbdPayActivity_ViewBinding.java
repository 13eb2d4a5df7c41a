/*
 * Connects KsbdPayActivity's fields to the views of activity_ksbd_pay and releases them again. The
 * lookup root is either the window decor view or a given view. Each id must exist and be of the
 * field's class, or the constructor throws, so layout changes and field changes must go together.
 * After unbind, the target and all thirteen view fields are null, and a second unbind throws.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * ButterKnife binding for KsbdPayActivity (layout activity_ksbd_pay).
 */
public class KsbdPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so that later calls can be detected.
   */
  private KsbdPayActivity target;

  @UiThread
  public KsbdPayActivity_ViewBinding(KsbdPayActivity target) {
    // With no root given, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KsbdPayActivity_ViewBinding(KsbdPayActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_bottom is declared as a plain View, so no type check or cast is needed; only its
    // presence is required.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.tv_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tv_pay_title'", TextView.class);
    target.tv_pay_km = Utils.findRequiredViewAsType(source, R.id.tv_pay_km, "field 'tv_pay_km'", TextView.class);
    target.tv_pay_km_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_km_time, "field 'tv_pay_km_time'", TextView.class);
    // The two payment rows are ConstraintLayouts and the check icons are ImageViews; a layout that
    // uses other view classes for them fails this cast.
    target.c_layout_zfb = Utils.findRequiredViewAsType(source, R.id.c_layout_zfb, "field 'c_layout_zfb'", ConstraintLayout.class);
    target.c_layout_wx = Utils.findRequiredViewAsType(source, R.id.c_layout_wx, "field 'c_layout_wx'", ConstraintLayout.class);
    target.iv_zfb_sel = Utils.findRequiredViewAsType(source, R.id.iv_zfb_sel, "field 'iv_zfb_sel'", ImageView.class);
    target.iv_wx_sel = Utils.findRequiredViewAsType(source, R.id.iv_wx_sel, "field 'iv_wx_sel'", ImageView.class);
    target.rv_history_home = Utils.findRequiredViewAsType(source, R.id.rv_history_home, "field 'rv_history_home'", RecyclerView.class);
    target.tv_read_pay = Utils.findRequiredViewAsType(source, R.id.tv_read_pay, "field 'tv_read_pay'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KsbdPayActivity target = this.target;
    // Guard against unbinding twice: the fields are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.tv_pay_title = null;
    target.tv_pay_km = null;
    target.tv_pay_km_time = null;
    target.c_layout_zfb = null;
    target.c_layout_wx = null;
    target.iv_zfb_sel = null;
    target.iv_wx_sel = null;
    target.rv_history_home = null;
    target.tv_read_pay = null;
    target.tv_pay = null;
  }
}
