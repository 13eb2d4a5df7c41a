/*
 * Connects LWFDFragment2's seven view fields to views in its inflated layout, and clears them
 * again. The constructor looks each view up by id and expected type, so a layout that lacks one of
 * them, or holds one of another type, fails in the constructor. unbind sets all seven back to null
 * and works only once. Because the target is cleared first, a second call throws
 * IllegalStateException instead of running again.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class LWFDFragment2_ViewBinding implements Unbinder {
  private LWFDFragment2 target;

  @UiThread
  public LWFDFragment2_ViewBinding(LWFDFragment2 target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.expand_list_home = Utils.findRequiredViewAsType(source, R.id.expand_list_home, "field 'expand_list_home'", ExpandableListView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LWFDFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_bg = null;
  }
}
