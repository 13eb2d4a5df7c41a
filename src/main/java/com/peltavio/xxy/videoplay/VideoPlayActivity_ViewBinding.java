/*
 * Binds VideoPlayActivity's view fields to the views of its layout by id, and clears them again.
 * The one-argument constructor looks the views up in the window's decor view; the two-argument
 * form searches any given root. Every lookup is required, so a missing id or a view of another
 * class fails at once instead of leaving a null field. unbind() may run only once: it drops the
 * activity reference and then sets every bound field to null.
 */
package com.peltavio.xxy.videoplay;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;
import com.peltavio.xxy.video.ExoVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The activity's layout must already be in the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_bottom is kept as a plain View, so it is found without a type check.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.c_layout_iv_end = Utils.findRequiredViewAsType(source, R.id.c_layout_iv_end, "field 'c_layout_iv_end'", ConstraintLayout.class);
    // The field iv_fav is bound to the view with id iv_collect; a rename on either side must keep
    // this pairing.
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_fav'", ImageView.class);
    // The layout must hold an ExoVideoView under exo_play, or the type check fails.
    target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);
    target.tv_point_title = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tv_point_title'", TextView.class);
    target.tv_point_title2 = Utils.findRequiredViewAsType(source, R.id.tv_point_title2, "field 'tv_point_title2'", TextView.class);
    target.tv_point_title3 = Utils.findRequiredViewAsType(source, R.id.tv_point_title3, "field 'tv_point_title3'", TextView.class);
    target.expand_lv = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'expand_lv'", ExpandableListView.class);
    target.ll_point_layout = Utils.findRequiredViewAsType(source, R.id.ll_point_layout, "field 'll_point_layout'", LinearLayout.class);
    target.tv_point_content = Utils.findRequiredViewAsType(source, R.id.tv_point_content, "field 'tv_point_content'", TextView.class);
    target.rv_home_discuss = Utils.findRequiredViewAsType(source, R.id.rv_home_discuss, "field 'rv_home_discuss'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.c_layout_iv_end = null;
    target.iv_fav = null;
    target.playView = null;
    target.tv_point_title = null;
    target.tv_point_title2 = null;
    target.tv_point_title3 = null;
    target.expand_lv = null;
    target.ll_point_layout = null;
    target.tv_point_content = null;
    target.rv_home_discuss = null;
  }
}
