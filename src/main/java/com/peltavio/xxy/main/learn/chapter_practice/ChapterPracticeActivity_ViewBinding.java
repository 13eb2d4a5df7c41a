/*
 * Connects ChapterPracticeActivity's twelve view fields to the views with matching ids through
 * ButterKnife, and releases them on unbind. The single-argument constructor searches the
 * activity's decor view; the two-argument one searches any given view. Fields are filled in one
 * pass and cleared in the same set, so every field added to the activity needs a line in the
 * constructor and one in unbind, with the class here matching the field's declared type.
 */
package com.peltavio.xxy.main.learn.chapter_practice;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qyq.circleprogress.CircleProgress;
import com.peltavio.xxy.R;

public class ChapterPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChapterPracticeActivity target;

  public ChapterPracticeActivity_ViewBinding(ChapterPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterPracticeActivity_ViewBinding(ChapterPracticeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the layout or has another
    // view class, such as cp_right not being a CircleProgress.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.c_layout_msg = Utils.findRequiredViewAsType(source, R.id.c_layout_msg, "field 'c_layout_msg'", ConstraintLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.cp_right = Utils.findRequiredViewAsType(source, R.id.cp_right, "field 'cp_right'", CircleProgress.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_learn_gone = Utils.findRequiredViewAsType(source, R.id.tv_learn_gone, "field 'tv_learn_gone'", TextView.class);
    target.tv_right_num = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tv_right_num'", TextView.class);
    target.tv_sum_count = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tv_sum_count'", TextView.class);
    target.c_layout_sum = Utils.findRequiredViewAsType(source, R.id.c_layout_sum, "field 'c_layout_sum'", ConstraintLayout.class);
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    // rv_home is looked up as an ExpandableListView, matching the activity field's type.
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ChapterPracticeActivity target = this.target;
    // Only the first unbind succeeds; it clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twelve fields drops the activity's references to its views.
    target.tv_title = null;
    target.iv_back = null;
    target.c_layout_msg = null;
    target.tv_content = null;
    target.cp_right = null;
    target.tv_progress = null;
    target.tv_learn_gone = null;
    target.tv_right_num = null;
    target.tv_sum_count = null;
    target.c_layout_sum = null;
    target.c_layout_null = null;
    target.rv_home = null;
  }
}
