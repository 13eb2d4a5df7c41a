/*
 * Binds the fragment's iv_ewm field to the view with that id in the given layout and clears the
 * field on unbind. findRequiredViewAsType fails if that view is missing or is not an ImageView. A
 * second unbind throws IllegalStateException.
 */
package com.peltavio.xxy.play_rtmp.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class LiveAttentionFragment_ViewBinding implements Unbinder {
  private LiveAttentionFragment target;

  public LiveAttentionFragment_ViewBinding(LiveAttentionFragment target, View source) {
    this.target = target;

    target.iv_ewm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'iv_ewm'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ewm = null;
  }
}
