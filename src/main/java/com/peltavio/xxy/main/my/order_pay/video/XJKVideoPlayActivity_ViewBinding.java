/*
 * Connects XJKVideoPlayActivity's four view fields to its layout, including the ExoVideoView
 * player, and clears them on unbind. The one-argument constructor searches from the window's decor
 * view. Each lookup requires the id to be present and of the field's type. unbind can be called
 * only once per binding object.
 */
package com.peltavio.xxy.main.my.order_pay.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;
import com.peltavio.xxy.video.ExoVideoView;

public class XJKVideoPlayActivity_ViewBinding implements Unbinder {
  private XJKVideoPlayActivity target;

  @UiThread
  public XJKVideoPlayActivity_ViewBinding(XJKVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XJKVideoPlayActivity_ViewBinding(XJKVideoPlayActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A plain View field, so the lookup is done without a type cast.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    // The field name and the layout id differ here. The string passed in is the field name, which
    // is used when the lookup fails.
    target.playView = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'playView'", ExoVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XJKVideoPlayActivity target = this.target;
    // A repeated unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.playView = null;
  }
}
