/*
 * Binds the fragment's four view fields from the inflated layout and clears them on unbind.
 * Utils.findRequiredViewAsType throws if an id is missing from the layout or has another type, and
 * each name string appears in that error.
 */
package com.peltavio.xxy.main.learn.noteSubject.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MyNoteSubFragment_ViewBinding implements Unbinder {
  private MyNoteSubFragment target;

  public MyNoteSubFragment_ViewBinding(MyNoteSubFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNoteSubFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
  }
}
