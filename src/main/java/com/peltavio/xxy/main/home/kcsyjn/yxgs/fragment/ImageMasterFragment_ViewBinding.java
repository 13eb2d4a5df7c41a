/*
 * Binds ImageMasterFragment's rv_home, tab_layout and expand_list_home fields to views found under
 * a root view, and nulls them on unbind. Each lookup is required and typed.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class ImageMasterFragment_ViewBinding implements Unbinder {
  private ImageMasterFragment target;

  /**
   * Construction fails if the layout lacks any of these ids or has a different view class under
   * one of them.
   */
  public ImageMasterFragment_ViewBinding(ImageMasterFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.expand_list_home = Utils.findRequiredViewAsType(source, R.id.expand_list_home, "field 'expand_list_home'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ImageMasterFragment target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
  }
}
