/*
 * Fills the bound view fields of a PlatformVideoActivity by looking each id up under a root view,
 * and unbind clears them again. A lookup fails immediately instead of leaving a field null.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PlatformVideoActivity_ViewBinding implements Unbinder {
  private PlatformVideoActivity target;

  @UiThread
  public PlatformVideoActivity_ViewBinding(PlatformVideoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this constructor runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformVideoActivity_ViewBinding(PlatformVideoActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent, and the typed
    // ones also throw if the view is of another class; view_bottom is only checked for presence.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", ExpandableListView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformVideoActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.rv_home = null;
    target.c_layout_null = null;
  }
}
