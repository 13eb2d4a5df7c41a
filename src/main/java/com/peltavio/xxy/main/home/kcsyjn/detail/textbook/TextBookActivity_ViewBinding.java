/*
 * Looks up the activity's ViewPager and root LinearLayout by id and assigns them to its fields.
 * unbind clears those fields and the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class TextBookActivity_ViewBinding implements Unbinder {
  private TextBookActivity target;

  public TextBookActivity_ViewBinding(TextBookActivity target) {
    // With only an activity, the window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TextBookActivity_ViewBinding(TextBookActivity target, View source) {
    this.target = target;

    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.ll_layout_root = Utils.findRequiredViewAsType(source, R.id.ll_layout_root, "field 'll_layout_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TextBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_home = null;
    target.ll_layout_root = null;
  }
}
