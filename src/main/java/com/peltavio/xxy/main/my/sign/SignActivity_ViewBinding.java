/*
 * Fills SignActivity's six view fields by id from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root. unbind can run only once: it
 * drops the target first and then nulls each field.
 */
package com.peltavio.xxy.main.my.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and have the given type; the quoted field name goes into
    // the error raised when it doesn't.
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // niv_head is bound from R.id.nic_pic, the same id as its @BindView.
    target.niv_head = Utils.findRequiredViewAsType(source, R.id.nic_pic, "field 'niv_head'", ImageView.class);
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    target.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
    target.tv_sign_click = Utils.findRequiredViewAsType(source, R.id.tv_sign_click, "field 'tv_sign_click'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.iv_back = null;
    target.niv_head = null;
    target.tv_sign_day = null;
    target.tv_sign_num = null;
    target.tv_sign_click = null;
  }
}
