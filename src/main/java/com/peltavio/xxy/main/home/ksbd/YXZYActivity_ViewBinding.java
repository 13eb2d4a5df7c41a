/*
 * Links YXZYActivity's fields to the views of activity_yxzy: the back icon, the title and three
 * lists (classes, the right side and the grid). Every id is required and must match its field's
 * type, otherwise construction throws. unbind clears the target and all five fields, and a second
 * call throws.
 */
package com.peltavio.xxy.main.home.ksbd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * Hand-written ButterKnife binding of YXZYActivity to activity_yxzy.
 */
public class YXZYActivity_ViewBinding implements Unbinder {
  private YXZYActivity target;

  public YXZYActivity_ViewBinding(YXZYActivity target) {
    // The decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public YXZYActivity_ViewBinding(YXZYActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
    target.rv_three = Utils.findRequiredViewAsType(source, R.id.rv_three, "field 'rv_three'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YXZYActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_left = null;
    target.rv_right = null;
    target.rv_three = null;
  }
}
