/*
 * Butter Knife binding: finds the four views in the activity's decor view, or in a given source
 * view, and assigns them to the activity's fields; unbind sets those fields back to null.
 */
package com.peltavio.xxy.main.learn.eightmodule.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PromotionForeActivity_ViewBinding implements Unbinder {
  private PromotionForeActivity target;

  public PromotionForeActivity_ViewBinding(PromotionForeActivity target) {
    // Binds against the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionForeActivity_ViewBinding(PromotionForeActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is missing or the view is of another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionForeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.rv_home = null;
  }
}
