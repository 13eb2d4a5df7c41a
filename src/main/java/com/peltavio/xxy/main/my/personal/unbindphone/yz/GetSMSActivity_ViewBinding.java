/*
 * Binds the GetSMSActivity fields marked with Butter Knife annotations to views in its layout, and
 * clears them again on unbind.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.yz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class GetSMSActivity_ViewBinding implements Unbinder {
  private GetSMSActivity target;

  /**
   * Binds against the window's decor view, which holds the activity's content.
   */
  public GetSMSActivity_ViewBinding(GetSMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetSMSActivity_ViewBinding(GetSMSActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the view tree or the view is not of
    // the expected type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.et_pwd_yzm_picture = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm_picture, "field 'et_pwd_yzm_picture'", EditText.class);
    target.tv_yzm_sms = Utils.findRequiredViewAsType(source, R.id.tv_yzm_sms, "field 'tv_yzm_sms'", TextView.class);
    target.tv_get_not_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_not_yzm, "field 'tv_get_not_yzm'", TextView.class);
    target.btn_unbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btn_unbind'", Button.class);
  }

  @Override
  public void unbind() {
    GetSMSActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.view_bottom = null;
    target.et_pwd_yzm_picture = null;
    target.tv_yzm_sms = null;
    target.tv_get_not_yzm = null;
    target.btn_unbind = null;
  }
}
