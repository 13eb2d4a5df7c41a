/*
 * Binds the four @BindView fields of CustomerActivity by looking each up by id and casting it, and
 * clears them again in unbind.
 */
package com.peltavio.xxy.main.my.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  /**
   * For an activity the search root is the window's decor view, so the content layout must already
   * be set when this runs.
   */
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so calling unbind twice throws instead of
    // silently passing.
    CustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_home = null;
    target.tv_customer = null;
  }
}
