/*
 * Assigns MyErrorSubFragment's four view fields from views looked up by ID in the inflated layout,
 * and sets them back to null on unbind. Each lookup throws if the view is missing or of the wrong
 * type.
 */
package com.peltavio.xxy.main.learn.errorsubject.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyErrorSubFragment_ViewBinding implements Unbinder {
  private MyErrorSubFragment target;

  @UiThread
  public MyErrorSubFragment_ViewBinding(MyErrorSubFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyErrorSubFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
  }
}
