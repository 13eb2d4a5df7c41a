/*
 * Connects AnswerResultActivity's view fields to the views with matching ids through ButterKnife,
 * and releases them again on unbind. The constructor fills all ten fields in one pass, and unbind
 * clears them in the same set, so a field added to the activity needs a line in both places.
 */
package com.peltavio.xxy.main.learn.answer_result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AnswerResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while its fields are bound; null here marks the bindings as already
   * cleared.
   */
  private AnswerResultActivity target;

  public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
    // With no source view given, the activity's decor view is searched, which contains the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerResultActivity_ViewBinding(AnswerResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view is not of the requested class, so a layout change surfaces at bind time
    // instead of as a later null.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right_percentage = Utils.findRequiredViewAsType(source, R.id.tv_right_percentage, "field 'tv_right_percentage'", TextView.class);
    target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
    target.tv_grade_type = Utils.findRequiredViewAsType(source, R.id.tv_grade_type, "field 'tv_grade_type'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_grade_sum = Utils.findRequiredViewAsType(source, R.id.tv_grade_sum, "field 'tv_grade_sum'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.iv_grade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'iv_grade'", ImageView.class);
    target.rv_check_answer = Utils.findRequiredViewAsType(source, R.id.rv_check_answer, "field 'rv_check_answer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerResultActivity target = this.target;
    // A second unbind is an error: target is set to null on the first call, so this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not kept after
    // unbinding.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_right_percentage = null;
    target.tv_right_num = null;
    target.tv_grade_type = null;
    target.tv_grade = null;
    target.tv_grade_sum = null;
    target.iv_result = null;
    target.iv_grade = null;
    target.rv_check_answer = null;
  }
}
