/*
 * Connects the order-paid fragment's six view fields to views under a given root, and later clears
 * them. The constructor looks up each required id, casts it to the field's type and stores it on
 * the target, so a missing id or wrong type fails at binding time. unbind nulls the same six
 * fields, and the views can then be released.
 */
package com.peltavio.xxy.main.my.order_pay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class OrderPayedFragment_ViewBinding implements Unbinder {
  private OrderPayedFragment target;

  public OrderPayedFragment_ViewBinding(OrderPayedFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayedFragment target = this.target;
    // The target reference is nulled on the first unbind, so a second call lands here and throws
    // instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_bg = null;
  }
}
