/*
 * Binds SecurityYZActivity's seven views by id when built and sets those fields back to null on
 * unbind. Each lookup starts from the window's decor view unless a root view is passed in.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.yz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

/**
 * Binds SecurityYZActivity's annotated fields to their views. Every id is required.
 */
public class SecurityYZActivity_ViewBinding implements Unbinder {
  private SecurityYZActivity target;

  public SecurityYZActivity_ViewBinding(SecurityYZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityYZActivity_ViewBinding(SecurityYZActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Uses findRequiredView without a type, so view_bottom is only a View and any kind of view
    // with this id passes.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    // Must be an EditText, so the picture-code input has to be editable in the layout.
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    // btn_next is bound as a TextView, so the layout may use a TextView or any subclass of it,
    // Button included.
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
  }

  @Override
  public void unbind() {
    SecurityYZActivity target = this.target;
    // A second unbind call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the binding stops holding the activity even though the
    // fields are cleared after it.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.et_pwd_yzm_picture = null;
    target.tv_number = null;
    target.iv_picture = null;
    target.btn_next = null;
  }
}
