/*
 * Binds each of ImageMasterActivity's sixteen view fields to the view with the matching id and
 * releases them in unbind. The one-argument constructor searches from the window's decor view, so
 * it can only succeed once the activity's content view is in place; findRequiredViewAsType looks
 * up each id and casts the view to the field's declared type, and it throws when a view is missing
 * or has the wrong type. unbind reverses this by nulling every field, and after one call the
 * stored target is null, so any later call throws IllegalStateException instead of running twice.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.video.ExoVideoView;

public class ImageMasterActivity_ViewBinding implements Unbinder {
  private ImageMasterActivity target;

  @UiThread
  public ImageMasterActivity_ViewBinding(ImageMasterActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root, so all lookups
    // cover the whole window, including the status and navigation areas.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageMasterActivity_ViewBinding(ImageMasterActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
    // The field name differs from its id: playView is filled from R.id.exo_play, so renaming
    // either side means updating this line.
    target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);
    target.iv_adv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'iv_adv'", ImageView.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.c_layout_adv = Utils.findRequiredViewAsType(source, R.id.c_layout_adv, "field 'c_layout_adv'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageMasterActivity target = this.target;
    // The stored target doubles as the bound flag: null means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order; a field added to one
    // list must be added to the other.
    target.iv_back = null;
    target.tv_title = null;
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
    target.playView = null;
    target.iv_adv = null;
    target.tv_skip = null;
    target.c_layout_adv = null;
  }
}
