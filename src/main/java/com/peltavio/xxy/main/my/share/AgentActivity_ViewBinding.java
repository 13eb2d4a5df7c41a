/*
 * Assigns AgentActivity's five annotated view fields from views found by id, either in the window
 * or in a given root view, and nulls them again on unbind. findRequiredViewAsType fails if a view
 * is missing or has the wrong type, and its message quotes the field name.
 */
package com.peltavio.xxy.main.my.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

//代理邀请中心
public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  public AgentActivity_ViewBinding(AgentActivity target) {
    // When no root is given, the window's decor view is searched, which covers the activity's
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AgentActivity_ViewBinding(AgentActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_code_bg = Utils.findRequiredViewAsType(source, R.id.iv_code_bg, "field 'iv_code_bg'", ImageView.class);
    target.tv_show_name = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tv_show_name'", TextView.class);
    target.tv_show_name_num = Utils.findRequiredViewAsType(source, R.id.tv_show_name_num, "field 'tv_show_name_num'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentActivity target = this.target;
    // unbind works only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding keeps no reference to the activity after unbind.
    this.target = null;

    target.iv_back = null;
    target.iv_code_bg = null;
    target.tv_show_name = null;
    target.tv_show_name_num = null;
    target.tv_invite = null;
  }
}
