/*
 * ButterKnife binding for TextBook2Activity: it looks up vp_home and ll_layout_root by id under a
 * source view (by default the window's decor view) and assigns them to the activity, and unbind
 * sets them back to null. findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class TextBook2Activity_ViewBinding implements Unbinder {
  private TextBook2Activity target;

  public TextBook2Activity_ViewBinding(TextBook2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextBook2Activity_ViewBinding(TextBook2Activity target, View source) {
    this.target = target;

    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.ll_layout_root = Utils.findRequiredViewAsType(source, R.id.ll_layout_root, "field 'll_layout_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TextBook2Activity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_home = null;
    target.ll_layout_root = null;
  }
}
