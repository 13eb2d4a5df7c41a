/*
 * Butter Knife view binding for SubjectExamActivity. The constructors find each required view by
 * id, cast it, and assign it straight to the activity's package-private fields. unbind drops the
 * target and nulls those fields again. It can run only once, and a second call throws.
 */
package com.peltavio.xxy.main.learn.mockexam.examseting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SubjectExamActivity_ViewBinding implements Unbinder {
  private SubjectExamActivity target;

  public SubjectExamActivity_ViewBinding(SubjectExamActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails with the quoted field name if the id is missing or the
   * view has the wrong type.
   */
  public SubjectExamActivity_ViewBinding(SubjectExamActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field is named rv_home but is bound to the view with id rv_data.
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_home'", RecyclerView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_all_select = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SubjectExamActivity target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_home = null;
    target.tv_next = null;
    target.tv_all_select = null;
    target.ll_bottom = null;
    target.c_layout_null = null;
  }
}
