/*
 * Fills and later clears the five view fields of HospitalCourseWareActivity. A lookup throws if an
 * id is missing or the view has the wrong class. view_bottom is fetched as a plain View, so any
 * view type is accepted for it. unbind nulls each field once and throws on a second call.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class HospitalCourseWareActivity_ViewBinding implements Unbinder {
  private HospitalCourseWareActivity target;

  /**
   * When no root view is given, the window's decor view is searched.
   */
  public HospitalCourseWareActivity_ViewBinding(HospitalCourseWareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalCourseWareActivity_ViewBinding(HospitalCourseWareActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HospitalCourseWareActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.rv_home = null;
    target.c_layout_null = null;
  }
}
