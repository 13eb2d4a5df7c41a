/*
 * Binds the fragment's six view fields to views found by id under the given root view, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is missing
 * or the view has a different type, and names the field in the message. unbind works once: it
 * nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.peltavio.xxy.main.my.sub_exam.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MySubscribeFragment_ViewBinding implements Unbinder {
  private MySubscribeFragment target;

  public MySubscribeFragment_ViewBinding(MySubscribeFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so any later access
    // through these fields fails fast with a NullPointerException.
    target.rv_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_bg = null;
  }
}
