/*
 * Fills the fragment's three view fields from its root view and clears them again on unbind. Each
 * lookup throws when the id is missing or the view has a different type. unbind may run only once;
 * a second call throws because target has already been cleared.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class GeneralTypeFragment1_ViewBinding implements Unbinder {
  private GeneralTypeFragment1 target;

  @UiThread
  public GeneralTypeFragment1_ViewBinding(GeneralTypeFragment1 target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.expand_list_home = Utils.findRequiredViewAsType(source, R.id.expand_list_home, "field 'expand_list_home'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralTypeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.rv_home = null;
    target.tab_layout = null;
    target.expand_list_home = null;
  }
}
