/*
 * Finds the activity's three views by id and stores them in its fields. It throws if a view is
 * missing or of the wrong type. unbind clears the fields and may run only once.
 */
package com.peltavio.xxy.main.home.kcsyjn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * ButterKnife binding for KCSYJNActivity (layout activity_kcsyjn_list).
 */
public class KCSYJNActivity_ViewBinding implements Unbinder {
  private KCSYJNActivity target;

  @UiThread
  public KCSYJNActivity_ViewBinding(KCSYJNActivity target) {
    // With no view given, the window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KCSYJNActivity_ViewBinding(KCSYJNActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KCSYJNActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_home = null;
  }
}
