/*
 * Assigns AgentMessageActivity's five annotated fields from views found by id, either in the
 * window or in a given root view, and nulls them on unbind. A missing view, or one of the wrong
 * type, makes binding fail with a message that quotes the field name.
 */
package com.peltavio.xxy.main.my.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

//代理邀请记录
public class AgentMessageActivity_ViewBinding implements Unbinder {
  private AgentMessageActivity target;

  public AgentMessageActivity_ViewBinding(AgentMessageActivity target) {
    // When no root is given, the window's decor view is searched, so any view in the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AgentMessageActivity_ViewBinding(AgentMessageActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Plain findRequiredView is used because the field is typed as View, so no cast is needed.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.c_layout_null = Utils.findRequiredViewAsType(source, R.id.c_layout_null, "field 'c_layout_null'", ConstraintLayout.class);
    // The field name and the id differ. The error message quotes the field name, rv_home, not the
    // id.
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_home'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgentMessageActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_bottom = null;
    target.c_layout_null = null;
    target.rv_home = null;
  }
}
