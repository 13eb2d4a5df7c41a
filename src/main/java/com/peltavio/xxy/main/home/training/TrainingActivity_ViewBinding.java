/*
 * ButterKnife binding that looks up seven views of TrainingActivity by id and stores them in its
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches whatever root it is given. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field name if the view is missing or of
 * another type. The target is held only until unbind, and a second unbind throws.
 */
package com.peltavio.xxy.main.home.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class TrainingActivity_ViewBinding implements Unbinder {
  private TrainingActivity target;

  public TrainingActivity_ViewBinding(TrainingActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingActivity_ViewBinding(TrainingActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_activity_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tv_activity_title'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind meets the null check above and throws
    // instead of clearing twice.
    this.target = null;

    // Drops the activity's references to its views after unbinding.
    target.iv_back = null;
    target.tv_title = null;
    target.iv_top_bg = null;
    target.tv_state = null;
    target.tv_activity_title = null;
    target.tv_sign = null;
    target.rv_home = null;
  }
}
