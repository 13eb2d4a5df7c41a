/*
 * Binds the six view fields of MockExamActivity by id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or of another type. unbind clears the fields again and may run only
 * once.
 */
package com.peltavio.xxy.main.learn.mockexam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MockExamActivity_ViewBinding implements Unbinder {
  private MockExamActivity target;

  public MockExamActivity_ViewBinding(MockExamActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MockExamActivity_ViewBinding(MockExamActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
      target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
      target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    MockExamActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_time = null;
      target.tv_set = null;
      target.tv_top = null;
      target.tv_bottom = null;
  }
}
