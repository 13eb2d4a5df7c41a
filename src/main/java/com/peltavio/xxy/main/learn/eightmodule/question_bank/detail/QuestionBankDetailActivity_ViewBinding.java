/*
 * Fills and clears the four view fields of QuestionBankDetailActivity by id. The one-argument
 * constructor searches the activity's whole window, and the two-argument one searches any given
 * root view. Each lookup throws if its id is absent or the view has the wrong type, and the
 * message names the field. unbind nulls the fields and the stored target.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank.detail;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class QuestionBankDetailActivity_ViewBinding implements Unbinder {
  private QuestionBankDetailActivity target;

  @UiThread
  public QuestionBankDetailActivity_ViewBinding(QuestionBankDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankDetailActivity_ViewBinding(QuestionBankDetailActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // view_bottom is declared as a plain View, so no type check is needed.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.expand_lv = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'expand_lv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.expand_lv = null;
  }
}
