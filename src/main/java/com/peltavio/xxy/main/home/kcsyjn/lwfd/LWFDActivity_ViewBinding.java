/*
 * Binds the views of LWFDActivity's layout to its fields and clears them again. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one accepts any
 * root view. Every lookup is required: a missing id, or a view of another class, throws at once,
 * so renaming or retyping a view in activity_lwfd must be matched here and in the field
 * declaration. unbind drops the target and all fourteen view fields so that the views are no
 * longer held.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd;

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
import com.peltavio.xxy.video.ExoVideoView;

/**
 * ButterKnife binding for LWFDActivity (layout activity_lwfd).
 */
public class LWFDActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LWFDActivity target;

  @UiThread
  public LWFDActivity_ViewBinding(LWFDActivity target) {
    // Delegates with the decor view, so every id below is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LWFDActivity_ViewBinding(LWFDActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field is named playView while the id is exo_play; the quoted string only serves the
    // error message.
    target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);
    target.tv_lwfd_title = Utils.findRequiredViewAsType(source, R.id.tv_lwfd_title, "field 'tv_lwfd_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_due_time = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'tv_due_time'", TextView.class);
    target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.tv_kf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tv_kf'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
    target.tv_kc_price = Utils.findRequiredViewAsType(source, R.id.tv_kc_price, "field 'tv_kc_price'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LWFDActivity target = this.target;
    // A second unbind fails here rather than nulling the fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.playView = null;
    target.tv_lwfd_title = null;
    target.tv_price = null;
    target.tv_due_time = null;
    target.tv_look_count = null;
    target.tab_layout = null;
    target.vp_home = null;
    target.tv_kf = null;
    target.tv_phone = null;
    target.tv_fav = null;
    target.tv_kc_price = null;
    target.tv_buy = null;
  }
}
