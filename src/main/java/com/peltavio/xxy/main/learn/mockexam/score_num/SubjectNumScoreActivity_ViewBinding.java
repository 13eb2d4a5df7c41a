/*
 * Binds and unbinds the view fields of SubjectNumScoreActivity. The constructor looks up each view
 * by id under a root view, checks its type and assigns it to the matching field. unbind nulls the
 * same fields and can run only once.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SubjectNumScoreActivity_ViewBinding implements Unbinder {
  private SubjectNumScoreActivity target;

  @UiThread
  public SubjectNumScoreActivity_ViewBinding(SubjectNumScoreActivity target) {
    // With no root given, the window's decor view is searched, so it covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectNumScoreActivity_ViewBinding(SubjectNumScoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, so
    // a layout without these views fails here rather than later.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sum_num = Utils.findRequiredViewAsType(source, R.id.tv_sum_num, "field 'tv_sum_num'", TextView.class);
    target.tv_sum_score = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'tv_sum_score'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.et_exam_time = Utils.findRequiredViewAsType(source, R.id.et_exam_time, "field 'et_exam_time'", EditText.class);
    target.tv_submit_ok = Utils.findRequiredViewAsType(source, R.id.tv_submit_ok, "field 'tv_submit_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectNumScoreActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_sum_num = null;
    target.tv_sum_score = null;
    target.rv_home = null;
    target.et_exam_time = null;
    target.tv_submit_ok = null;
  }
}
