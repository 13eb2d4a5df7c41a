/*
 * Connects PracticeActivity's eight view fields to the views in its layout and clears them again.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which throws an exception naming the
 * field when the id is missing or the view has a different type. unbind releases the references
 * once, and a second call throws.
 */
package com.peltavio.xxy.main.learn.practice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  /**
   * The activity's window decor view is used as the root, so the ids are searched across the whole
   * window.
   */
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
    this.target = target;

    // The quoted text is the field description that appears in the error message if this view
    // cannot be found or cast.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    target.tv_exam_code = Utils.findRequiredViewAsType(source, R.id.tv_exam_code, "field 'tv_exam_code'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeActivity target = this.target;
    // target is cleared before the fields are cleared, so any second unbind fails with
    // IllegalStateException and does not touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.et_search = null;
    target.iv_clear = null;
    target.rv_home = null;
    target.rv_title = null;
    target.c_layout_null = null;
    target.tv_exam_code = null;
  }
}
