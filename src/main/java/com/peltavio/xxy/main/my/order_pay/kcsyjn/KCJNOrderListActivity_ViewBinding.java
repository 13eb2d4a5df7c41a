/*
 * Connects KCJNOrderListActivity's five view fields to its layout and clears them on unbind. The
 * one-argument constructor uses the activity's window decor view as the search root. The
 * two-argument form does the lookups: each id must exist and match the field's type. unbind works
 * only once per binding object.
 */
package com.peltavio.xxy.main.my.order_pay.kcsyjn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class KCJNOrderListActivity_ViewBinding implements Unbinder {
  private KCJNOrderListActivity target;

  @UiThread
  public KCJNOrderListActivity_ViewBinding(KCJNOrderListActivity target) {
    // Uses the decor view as the search root, so the lookup covers the whole window once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KCJNOrderListActivity_ViewBinding(KCJNOrderListActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This field is a plain View, so the lookup needs no type cast. The id still has to be present
    // in the layout.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.ll_practice = Utils.findRequiredViewAsType(source, R.id.ll_practice, "field 'll_practice'", LinearLayout.class);
    target.ll_content_teaching = Utils.findRequiredViewAsType(source, R.id.ll_content_teaching, "field 'll_content_teaching'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KCJNOrderListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.ll_practice = null;
    target.ll_content_teaching = null;
  }
}
