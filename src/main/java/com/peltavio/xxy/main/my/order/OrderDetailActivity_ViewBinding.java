/*
 * Links each @BindView field of OrderDetailActivity to its view and later clears those links. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any root it is given. Each lookup goes through findRequiredViewAsType or
 * findRequiredView, which fail when an id is missing or, for the typed form, when the view has the
 * wrong class. unbind nulls every field and the stored target, and a second call throws.
 */
package com.peltavio.xxy.main.my.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them as cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the search root, so the activity's content must already be in place when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // The quoted field text names the field in the error raised when a lookup fails.
    target.cardViewTop = Utils.findRequiredViewAsType(source, R.id.card_view_top, "field 'cardViewTop'", CardView.class);
    target.cardViewBottom = Utils.findRequiredViewAsType(source, R.id.card_view_bottom, "field 'cardViewBottom'", CardView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.conLayoutWait = Utils.findRequiredViewAsType(source, R.id.con_layout_wait, "field 'conLayoutWait'", ConstraintLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // viewLine and viewLine2 are plain Views, so they use the untyped lookup with no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPay2 = Utils.findRequiredViewAsType(source, R.id.tv_pay2, "field 'tvPay2'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // Ids tv_invoice_title and tv_invoice fill the fields tv_time_title and tv_time.
    target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_time_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_time'", TextView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Each field is nulled so the activity keeps no references to its views after unbind.
    target.cardViewTop = null;
    target.cardViewBottom = null;
    target.iv_back = null;
    target.title = null;
    target.tvFinish = null;
    target.ivFinish = null;
    target.tvState = null;
    target.tvTime = null;
    target.conLayoutWait = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvNum = null;
    target.viewLine = null;
    target.tvNum2 = null;
    target.tvPriceTotal = null;
    target.tvFreight = null;
    target.tvPayPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvPay2 = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tv_time_title = null;
    target.tv_time = null;
    target.viewLine2 = null;
  }
}
