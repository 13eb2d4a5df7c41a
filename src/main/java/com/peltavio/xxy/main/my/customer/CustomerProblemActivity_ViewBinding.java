/*
 * Looks up CustomerProblemActivity's four views by id and stores them in the activity's fields,
 * then clears those fields on unbind so the activity no longer holds its views.
 */
package com.peltavio.xxy.main.my.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * Binds CustomerProblemActivity's views in activity_customer, the layout it shares with
 * CustomerActivity. Every id is required.
 */
public class CustomerProblemActivity_ViewBinding implements Unbinder {
  private CustomerProblemActivity target;

  public CustomerProblemActivity_ViewBinding(CustomerProblemActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerProblemActivity_ViewBinding(CustomerProblemActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout edit shows up at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerProblemActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_home = null;
    target.tv_customer = null;
  }
}
