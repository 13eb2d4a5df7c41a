/*
 * Provides the ButterKnife binding that copies each view from the activity's layout into the
 * matching package-visible field of AnswerCardActivity and later clears them. The constructor
 * looks up every id under one source view and fails fast if any view is missing or of the wrong
 * type. unbind nulls the same fields so the activity stops holding the views, and it may be called
 * only once.
 */
package com.peltavio.xxy.answercard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AnswerCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it to mark the bindings as released.
   */
  private AnswerCardActivity target;

  public AnswerCardActivity_ViewBinding(AnswerCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, otherwise every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerCardActivity_ViewBinding(AnswerCardActivity target,
      View source) {
    this.target = target;

    // Each lookup searches only source's subtree and throws an IllegalStateException naming the
    // quoted field if the id is absent or the view is not of the given class.
    target.c_layout_background = Utils.findRequiredViewAsType(source, R.id.c_layout_background, "field 'c_layout_background'", ConstraintLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'tv_time_show'", TextView.class);
    // Field names need not match ids: pagerDetail comes from ll_pager_detail and mPager from
    // vp_pager, and the quoted text names the field.
    target.pagerDetail = Utils.findRequiredViewAsType(source, R.id.ll_pager_detail, "field 'pagerDetail'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    target.ll_bottom_card = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card, "field 'll_bottom_card'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.ll_model = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'll_model'", LinearLayout.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.ll_bottom_card2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card2, "field 'll_bottom_card2'", LinearLayout.class);
    target.ll_model2 = Utils.findRequiredViewAsType(source, R.id.ll_model2, "field 'll_model2'", LinearLayout.class);
    target.ll_mark2 = Utils.findRequiredViewAsType(source, R.id.ll_mark2, "field 'll_mark2'", LinearLayout.class);
    target.ll_submit2 = Utils.findRequiredViewAsType(source, R.id.ll_submit2, "field 'll_submit2'", LinearLayout.class);
    target.ll_bottom_card3 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card3, "field 'll_bottom_card3'", LinearLayout.class);
    target.ll_error3 = Utils.findRequiredViewAsType(source, R.id.ll_error3, "field 'll_error3'", LinearLayout.class);
    target.ll_model3 = Utils.findRequiredViewAsType(source, R.id.ll_model3, "field 'll_model3'", LinearLayout.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.ll_mark3 = Utils.findRequiredViewAsType(source, R.id.ll_mark3, "field 'll_mark3'", LinearLayout.class);
    target.ll_submit3 = Utils.findRequiredViewAsType(source, R.id.ll_submit3, "field 'll_submit3'", LinearLayout.class);
    target.ll_top_exam_show = Utils.findRequiredViewAsType(source, R.id.ll_top_exam_show, "field 'll_top_exam_show'", LinearLayout.class);
    target.tv_exam_name = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tv_exam_name'", TextView.class);
    target.tv_exam_department = Utils.findRequiredViewAsType(source, R.id.tv_exam_department, "field 'tv_exam_department'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerCardActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is copied to a local and the field cleared before the views are nulled, so
    // this binding no longer points at the activity.
    this.target = null;

    // Every field set in the constructor is set back to null here, so a field added to one list
    // must be added to the other.
    target.c_layout_background = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_time_show = null;
    target.pagerDetail = null;
    target.mPager = null;
    target.ll_bottom_card = null;
    target.ll_error = null;
    target.ll_note = null;
    target.ll_mark = null;
    target.ll_model = null;
    target.ll_submit = null;
    target.ll_bottom_card2 = null;
    target.ll_model2 = null;
    target.ll_mark2 = null;
    target.ll_submit2 = null;
    target.ll_bottom_card3 = null;
    target.ll_error3 = null;
    target.ll_model3 = null;
    target.tv_reset = null;
    target.ll_mark3 = null;
    target.ll_submit3 = null;
    target.ll_top_exam_show = null;
    target.tv_exam_name = null;
    target.tv_exam_department = null;
  }
}
