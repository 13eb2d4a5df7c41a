/*
 * Connects the activity's annotated view fields to the views in its window and later disconnects
 * them. The one-argument constructor takes the window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor looks up each id with
 * Utils.findRequiredViewAsType and assigns the result to the matching field on target. unbind
 * nulls those fields and the stored target, so each binding can be undone only once.
 */
package com.peltavio.xxy.play_rtmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.video.ExoVideoView;

public class PlayEXOActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private PlayEXOActivity target;

  public PlayEXOActivity_ViewBinding(PlayEXOActivity target) {
    // The decor view contains these ids only after the content layout has been set, so this
    // constructor must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  public PlayEXOActivity_ViewBinding(PlayEXOActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or its view has a
    // different type. A layout that drops one of these views therefore fails here at bind time
    // rather than later in the activity.
    target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.c_layout_start_end = Utils.findRequiredViewAsType(source, R.id.c_layout_start_end, "field 'c_layout_start_end'", ConstraintLayout.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_live_day = Utils.findRequiredViewAsType(source, R.id.tv_live_day, "field 'tv_live_day'", TextView.class);
    target.tv_live_hour = Utils.findRequiredViewAsType(source, R.id.tv_live_hour, "field 'tv_live_hour'", TextView.class);
    target.tv_live_min = Utils.findRequiredViewAsType(source, R.id.tv_live_min, "field 'tv_live_min'", TextView.class);
    target.tv_live_second = Utils.findRequiredViewAsType(source, R.id.tv_live_second, "field 'tv_live_second'", TextView.class);
    target.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
    target.tv_subscribe_live = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_live, "field 'tv_subscribe_live'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayEXOActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first and the local copy is used for the nulling below, so the
    // binding keeps nothing of the activity after this call.
    this.target = null;

    // Clearing each field lets the views be collected even if the activity object outlives its
    // window.
    target.playView = null;
    target.iv_back = null;
    target.tv_title = null;
    target.c_layout_start_end = null;
    target.tab_title = null;
    target.viewPager = null;
    target.tv_live_time = null;
    target.ll_time = null;
    target.tv_live_day = null;
    target.tv_live_hour = null;
    target.tv_live_min = null;
    target.tv_live_second = null;
    target.tv_live_title = null;
    target.tv_subscribe_live = null;
  }
}
