/*
 * Butter Knife view binding for ExamListActivity: the constructor looks up each of the eight view
 * fields by id and assigns it on the activity, and unbind sets them all back to null. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup goes through findRequiredViewAsType, which fails when the id is not
 * found or the view has a different type.
 */
package com.peltavio.xxy.main.learn.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class ExamListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here means the bindings were already released.
   */
  private ExamListActivity target;

  public ExamListActivity_ViewBinding(ExamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamListActivity_ViewBinding(ExamListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is raised if this view cannot be bound.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.tv_exam_code = Utils.findRequiredViewAsType(source, R.id.tv_exam_code, "field 'tv_exam_code'", TextView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ExamListActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.iv_back = null;
    target.tv_title = null;
    target.et_search = null;
    target.iv_clear = null;
    target.rv_title = null;
    target.rv_home = null;
    target.tv_exam_code = null;
    target.c_layout_null = null;
  }
}
