/*
 * Connects each bound field of AccountSmsActivity to its view by id, and clears all seven again on
 * unbind.
 */
package com.peltavio.xxy.login.forget_pwd.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class AccountSmsActivity_ViewBinding implements Unbinder {
  private AccountSmsActivity target;

  /**
   * Without an explicit root, views are looked up in the activity's whole window decor view.
   */
  public AccountSmsActivity_ViewBinding(AccountSmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSmsActivity_ViewBinding(AccountSmsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_account_result = Utils.findRequiredViewAsType(source, R.id.tv_account_result, "field 'tv_account_result'", TextView.class);
    target.tv_phone_result = Utils.findRequiredViewAsType(source, R.id.tv_phone_result, "field 'tv_phone_result'", TextView.class);
    target.et_pwd_yzm = Utils.findRequiredViewAsType(source, R.id.et_pwd_yzm, "field 'et_pwd_yzm'", EditText.class);
    target.tv_get_yzm = Utils.findRequiredViewAsType(source, R.id.tv_get_yzm, "field 'tv_get_yzm'", TextView.class);
    target.tv_no_sms = Utils.findRequiredViewAsType(source, R.id.tv_no_sms, "field 'tv_no_sms'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSmsActivity target = this.target;
    // Bindings can be cleared once only; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity stop holding its views after unbind.
    target.iv_back = null;
    target.tv_account_result = null;
    target.tv_phone_result = null;
    target.et_pwd_yzm = null;
    target.tv_get_yzm = null;
    target.tv_no_sms = null;
    target.btn_next = null;
  }
}
