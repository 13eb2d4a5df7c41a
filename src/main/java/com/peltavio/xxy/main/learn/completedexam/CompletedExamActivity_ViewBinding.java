/*
 * Butterknife binder for CompletedExamActivity. The constructors look up four views, and each
 * lookup is required: findRequiredViewAsType throws if the id is absent or the view has another
 * type, and the message names the field.
 */
package com.peltavio.xxy.main.learn.completedexam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * Copies each bound view into the activity's fields by id. unbind() nulls the same fields.
 */
public class CompletedExamActivity_ViewBinding implements Unbinder {
  private CompletedExamActivity target;

  public CompletedExamActivity_ViewBinding(CompletedExamActivity target) {
    // Without an explicit root, the lookups search the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompletedExamActivity_ViewBinding(CompletedExamActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CompletedExamActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_home = null;
    target.c_layout_null = null;
  }
}
