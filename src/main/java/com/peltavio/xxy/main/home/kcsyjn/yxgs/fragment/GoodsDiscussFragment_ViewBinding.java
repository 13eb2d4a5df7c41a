/*
 * Binds GoodsDiscussFragment's seven view fields to views found under a root view by id, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class makes construction fail at once. The field list must match the fragment's
 * @BindView fields.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class GoodsDiscussFragment_ViewBinding implements Unbinder {
  private GoodsDiscussFragment target;

  /**
   * Each findRequiredViewAsType call looks up an id under source and casts the view to the given
   * class. The quoted field name appears in its error message when the lookup fails.
   */
  public GoodsDiscussFragment_ViewBinding(GoodsDiscussFragment target, View source) {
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
  public void unbind() {
    GoodsDiscussFragment target = this.target;
    // unbind may run only once. A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree after unbind.
    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
    target.c_layout_null = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_bg = null;
  }
}
