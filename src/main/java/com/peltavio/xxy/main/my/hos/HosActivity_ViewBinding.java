/*
 * Connects HosActivity's form fields to views found under a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. The two-argument form binds from any view it is given. After unbind the
 * activity's fields are null, and a second unbind throws.
 */
package com.peltavio.xxy.main.my.hos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class HosActivity_ViewBinding implements Unbinder {
  private HosActivity target;

  @UiThread
  public HosActivity_ViewBinding(HosActivity target) {
    // The decor view contains the whole window, so every id in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HosActivity_ViewBinding(HosActivity target, View source) {
    this.target = target;

    // Each field is looked up by id and cast to the expected class; a missing id or a view of
    // another class stops binding with an error naming the field, and later fields stay unset.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_information = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tv_information'", TextView.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.tv_readName = Utils.findRequiredViewAsType(source, R.id.tv_readName, "field 'tv_readName'", TextView.class);
    target.et_readName = Utils.findRequiredViewAsType(source, R.id.et_readName, "field 'et_readName'", EditText.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_department_title = Utils.findRequiredViewAsType(source, R.id.tv_department_title, "field 'tv_department_title'", TextView.class);
    target.et_department_title = Utils.findRequiredViewAsType(source, R.id.et_department_title, "field 'et_department_title'", EditText.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.et_job = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'et_job'", EditText.class);
    target.tv_start_work = Utils.findRequiredViewAsType(source, R.id.tv_start_work, "field 'tv_start_work'", TextView.class);
    target.tv_birthday_time = Utils.findRequiredViewAsType(source, R.id.tv_birthday_time, "field 'tv_birthday_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views so they are not held after
    // the binding ends.
    target.tv_title = null;
    target.iv_back = null;
    target.et_input = null;
    target.tv_submit = null;
    target.tv_information = null;
    target.ll_message = null;
    target.tv_readName = null;
    target.et_readName = null;
    target.tv_department = null;
    target.tv_department_title = null;
    target.et_department_title = null;
    target.tv_job = null;
    target.et_job = null;
    target.tv_start_work = null;
    target.tv_birthday_time = null;
  }
}
