/*
 * Binds MessageDetailActivity's eleven annotated view fields: a constructor looks each view up by
 * id in a source view and writes it into the activity, and unbind nulls the same fields so the
 * activity no longer holds its view tree. unbind may be called once per binding.
 */
package com.peltavio.xxy.main.my.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_notice_type = Utils.findRequiredViewAsType(source, R.id.iv_notice_type, "field 'iv_notice_type'", ImageView.class);
    target.tv_notice_type = Utils.findRequiredViewAsType(source, R.id.tv_notice_type, "field 'tv_notice_type'", TextView.class);
    target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_submit_user = Utils.findRequiredViewAsType(source, R.id.tv_submit_user, "field 'tv_submit_user'", TextView.class);
    target.ll_effective_time = Utils.findRequiredViewAsType(source, R.id.ll_effective_time, "field 'll_effective_time'", LinearLayout.class);
    target.tv_effective_title = Utils.findRequiredViewAsType(source, R.id.tv_effective_title, "field 'tv_effective_title'", TextView.class);
    target.tv_effective_time = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tv_effective_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind hit the exception above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_notice_type = null;
    target.tv_notice_type = null;
    target.tv_time_title = null;
    target.tv_time = null;
    target.tv_submit_user = null;
    target.ll_effective_time = null;
    target.tv_effective_title = null;
    target.tv_effective_time = null;
    target.tv_content = null;
  }
}
