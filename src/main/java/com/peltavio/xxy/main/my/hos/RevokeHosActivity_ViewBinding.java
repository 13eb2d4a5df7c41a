/*
 * Fills RevokeHosActivity's four view fields by looking up their ids under a root view, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which finds the view and casts it
 * to the field's type.
 */
package com.peltavio.xxy.main.my.hos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class RevokeHosActivity_ViewBinding implements Unbinder {
  private RevokeHosActivity target;

  public RevokeHosActivity_ViewBinding(RevokeHosActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RevokeHosActivity_ViewBinding(RevokeHosActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    RevokeHosActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_submit = null;
  }
}
