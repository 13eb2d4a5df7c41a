/*
 * Binds SubscribeExamActivity's six annotated view fields to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * while the two-argument one searches any given root. findRequiredViewAsType fails if a view is
 * missing or of the wrong type, naming the field in its message.
 */
package com.peltavio.xxy.main.my.sub_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class SubscribeExamActivity_ViewBinding implements Unbinder {
  private SubscribeExamActivity target;

  @UiThread
  public SubscribeExamActivity_ViewBinding(SubscribeExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeExamActivity_ViewBinding(SubscribeExamActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.tv_subscribe_num = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'tv_subscribe_num'", TextView.class);
    target.tv_subscribe_all = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_all, "field 'tv_subscribe_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind may run only once: target is cleared first, so a second call throws
    // IllegalStateException. Every view field is then nulled, so the activity no longer holds its
    // views.
    SubscribeExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tab_layout = null;
    target.vp_home = null;
    target.tv_subscribe_num = null;
    target.tv_subscribe_all = null;
  }
}
