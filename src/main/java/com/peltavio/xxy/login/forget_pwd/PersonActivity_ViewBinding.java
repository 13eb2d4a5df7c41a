/*
 * Binds PersonActivity's back arrow, title and QQ text view by resource id, and nulls them on
 * unbind. A missing or mistyped id throws when the binding is made.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  public PersonActivity_ViewBinding(PersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_qq2 = Utils.findRequiredViewAsType(source, R.id.tv_qq2, "field 'tv_qq2'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw, not fail silently.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_qq2 = null;
  }
}
