/*
 * Connects LWFDFragment1's three view fields to views in its inflated layout, and clears them
 * again. The constructor looks each view up by id and expected type and fails if one is missing or
 * has another type. unbind sets the fields back to null and works only once.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class LWFDFragment1_ViewBinding implements Unbinder {
  private LWFDFragment1 target;

  @UiThread
  public LWFDFragment1_ViewBinding(LWFDFragment1 target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.expand_list_home = Utils.findRequiredViewAsType(source, R.id.expand_list_home, "field 'expand_list_home'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LWFDFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws instead
    // of running again.
    this.target = null;

    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
  }
}
