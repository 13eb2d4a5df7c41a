/*
 * Binds PracticeReciteActivity's package-private view fields by looking each id up under a root
 * view, and clears them again in unbind. Each lookup is required, so a layout without one of these
 * ids, or with a view of another type, fails while binding.
 */
package com.peltavio.xxy.answercard.recite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class PracticeReciteActivity_ViewBinding implements Unbinder {
  private PracticeReciteActivity target;

  public PracticeReciteActivity_ViewBinding(PracticeReciteActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeReciteActivity_ViewBinding(PracticeReciteActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    // The field iv_bg is bound to the id tv_bg, matching its @BindView annotation.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeReciteActivity target = this.target;
    // target doubles as a bound flag: it is nulled on the first unbind, so a second call throws
    // instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_data = null;
    target.tab_layout = null;
    target.view_bottom = null;
    target.c_layout_null = null;
    target.iv_bg = null;
    target.tv_one = null;
    target.tv_two = null;
  }
}
