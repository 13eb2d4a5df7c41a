/*
 * Fills CourseWareListActivity's bound view fields by looking up each id in a source view, and
 * clears them again on unbind. Each lookup uses ButterKnife's required-view helpers, which fail at
 * construction if an id is missing from the layout or the view has the wrong class. unbind can run
 * once per binding; it nulls every field it set.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class CourseWareListActivity_ViewBinding implements Unbinder {
  private CourseWareListActivity target;

  public CourseWareListActivity_ViewBinding(CourseWareListActivity target) {
    // With no explicit source, ids are searched in the whole window through its decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseWareListActivity_ViewBinding(CourseWareListActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_bottom is a plain View field, so no type cast is checked for it.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.rv_km = Utils.findRequiredViewAsType(source, R.id.rv_km, "field 'rv_km'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseWareListActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently nulling fields of
    // an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.rv_top = null;
    target.rv_title = null;
    target.rv_home = null;
    target.rv_km = null;
    target.rv_type = null;
    target.tv_search = null;
  }
}
