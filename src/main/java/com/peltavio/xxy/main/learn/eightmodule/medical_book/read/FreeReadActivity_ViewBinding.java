/*
 * Assigns FreeReadActivity's four annotated view fields from views found by id, and clears them
 * again in unbind. Each lookup throws if its id is missing or the view has the wrong type, so the
 * layout must contain all four.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class FreeReadActivity_ViewBinding implements Unbinder {
  private FreeReadActivity target;

  @UiThread
  public FreeReadActivity_ViewBinding(FreeReadActivity target) {
    // With only the activity given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeReadActivity_ViewBinding(FreeReadActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FreeReadActivity target = this.target;
    // A second unbind fails loudly instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.vp_pager = null;
  }
}
