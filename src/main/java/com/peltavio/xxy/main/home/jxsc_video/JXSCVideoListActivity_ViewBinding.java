/*
 * Butter Knife binding that fills the JXSCVideoListActivity view fields by id from a root view and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set. A missing or wrongly typed view makes the lookup
 * throw, naming the quoted field.
 */
package com.peltavio.xxy.main.home.jxsc_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class JXSCVideoListActivity_ViewBinding implements Unbinder {
  private JXSCVideoListActivity target;

  public JXSCVideoListActivity_ViewBinding(JXSCVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JXSCVideoListActivity_ViewBinding(JXSCVideoListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JXSCVideoListActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.tab_layout = null;
    target.rv_home = null;
  }
}
