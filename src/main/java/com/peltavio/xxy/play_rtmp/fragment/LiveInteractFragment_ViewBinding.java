/*
 * Wires the fragment's message input, send button and message list to the views with matching IDs
 * in the given root view when constructed. unbind nulls those three fields and the stored target,
 * so the binding can be cleared only once.
 */
package com.peltavio.xxy.play_rtmp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class LiveInteractFragment_ViewBinding implements Unbinder {
  private LiveInteractFragment target;

  public LiveInteractFragment_ViewBinding(LiveInteractFragment target, View source) {
    this.target = target;

    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_message'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveInteractFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_msg = null;
    target.tv_send = null;
    target.rv_message = null;
  }
}
