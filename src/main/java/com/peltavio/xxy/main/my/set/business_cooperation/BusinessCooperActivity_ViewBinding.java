/*
 * Binds BusinessCooperActivity's back button, title, bottom view and RecyclerView from a root view
 * into the activity's fields. No listeners are attached, and unbind() nulls the fields and clears
 * target. The bindings must exist before the activity's initData reads these fields.
 */
package com.peltavio.xxy.main.my.set.business_cooperation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class BusinessCooperActivity_ViewBinding implements Unbinder {
  private BusinessCooperActivity target;

  public BusinessCooperActivity_ViewBinding(BusinessCooperActivity target) {
    // The decor view is the root, so the content view must be set before this runs or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCooperActivity_ViewBinding(BusinessCooperActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessCooperActivity target = this.target;
    // Guards against unbinding twice, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.rv_home = null;
  }
}
