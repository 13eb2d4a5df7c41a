/*
 * Binds MedicalBookListActivity's annotated fields to views in its hierarchy, and clears them
 * again on unbind. The constructor fills all nine fields, and unbind nulls the same nine. Both
 * sets must match the @BindView fields of the activity.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MedicalBookListActivity_ViewBinding implements Unbinder {
  private MedicalBookListActivity target;

  public MedicalBookListActivity_ViewBinding(MedicalBookListActivity target) {
    // With no source view given, the window's decor view is used as the search root, so every id
    // must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalBookListActivity_ViewBinding(MedicalBookListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has the wrong class, so a layout without one of these ids fails at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A plain View needs no cast, so the untyped lookup is used here.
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
    MedicalBookListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an unbind that has already started counts as
    // done.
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
