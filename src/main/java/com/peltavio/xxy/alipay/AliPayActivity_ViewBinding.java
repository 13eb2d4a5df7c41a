/*
 * Links AliPayActivity's @BindView fields to the views of its layout in the form of a ButterKnife
 * binder. The constructor looks up each view by id under a root view and assigns it to the
 * activity's field. unbind later nulls those fields and drops the activity reference. Each binder
 * instance can unbind only once.
 */
package com.peltavio.xxy.alipay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AliPayActivity_ViewBinding implements Unbinder {

  private AliPayActivity target;

  @UiThread
  public AliPayActivity_ViewBinding(AliPayActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayActivity_ViewBinding(AliPayActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // view_bottom is declared as a plain View, so no type check is needed.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    // The field and the id differ here: iv_fm is bound to R.id.iv_photo.
    target.iv_fm = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_fm'", ImageView.class);
    target.tv_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_pay_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_sPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_sPrice'", TextView.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_freight_title = Utils.findRequiredViewAsType(source, R.id.tv_freight_title, "field 'tv_freight_title'", TextView.class);
    target.iv_freight_title = Utils.findRequiredViewAsType(source, R.id.iv_freight_title, "field 'iv_freight_title'", ImageView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.c_layout_zfb = Utils.findRequiredViewAsType(source, R.id.c_layout_zfb, "field 'c_layout_zfb'", ConstraintLayout.class);
    target.c_layout_wx = Utils.findRequiredViewAsType(source, R.id.c_layout_wx, "field 'c_layout_wx'", ConstraintLayout.class);
    target.iv_zfb_sel = Utils.findRequiredViewAsType(source, R.id.iv_zfb_sel, "field 'iv_zfb_sel'", ImageView.class);
    target.iv_wx_sel = Utils.findRequiredViewAsType(source, R.id.iv_wx_sel, "field 'iv_wx_sel'", ImageView.class);
    target.tv_read_pay = Utils.findRequiredViewAsType(source, R.id.tv_read_pay, "field 'tv_read_pay'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tv_num_2'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local and nulls the field before clearing the views, so a second
    // unbind finds null and throws instead of clearing again.
    AliPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled to release its view, so any later access sees null.
    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.iv_fm = null;
    target.tv_pay_title = null;
    target.tv_price = null;
    target.tv_sPrice = null;
    target.tv_price_total = null;
    target.tv_freight = null;
    target.tv_freight_title = null;
    target.iv_freight_title = null;
    target.tv_pay_price = null;
    target.c_layout_zfb = null;
    target.c_layout_wx = null;
    target.iv_zfb_sel = null;
    target.iv_wx_sel = null;
    target.tv_read_pay = null;
    target.tv_pay = null;
    target.tv_num_2 = null;
    target.tv_num = null;
  }
}
