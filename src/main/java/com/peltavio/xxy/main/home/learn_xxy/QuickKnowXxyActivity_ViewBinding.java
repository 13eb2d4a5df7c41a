/*
 * Connects each of the three view fields of QuickKnowXxyActivity to the view with the matching ID,
 * and sets them back to null on unbind.
 */
package com.peltavio.xxy.main.home.learn_xxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class QuickKnowXxyActivity_ViewBinding implements Unbinder {
  private QuickKnowXxyActivity target;

  @UiThread
  public QuickKnowXxyActivity_ViewBinding(QuickKnowXxyActivity target) {
    // With no explicit root, the activity window's decor view is used, so lookups cover the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickKnowXxyActivity_ViewBinding(QuickKnowXxyActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the ID is missing or the view has another
    // type, so a layout change fails here rather than later.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_btm_learn_more = Utils.findRequiredViewAsType(source, R.id.tv_btm_learn_more, "field 'tv_btm_learn_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickKnowXxyActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_bg = null;
    target.tv_btm_learn_more = null;
  }
}
