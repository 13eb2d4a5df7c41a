/*
 * Connects GeneralTypeFragment2's three view fields to the views with matching ids in the
 * fragment's layout, and sets them back to null on unbind.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class GeneralTypeFragment2_ViewBinding implements Unbinder {
  private GeneralTypeFragment2 target;

  /**
   * Each lookup throws if the layout lacks the id or the view has a different type, so all three
   * views must be present.
   */
  public GeneralTypeFragment2_ViewBinding(GeneralTypeFragment2 target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.expand_list_home = Utils.findRequiredViewAsType(source, R.id.expand_list_home, "field 'expand_list_home'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GeneralTypeFragment2 target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
  }
}
