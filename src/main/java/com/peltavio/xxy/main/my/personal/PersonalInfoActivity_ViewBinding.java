/*
 * Connects PersonalInfoActivity's nine view fields to its layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each id and casts it to the field's declared type, failing at binding time if one is
 * missing or mismatched. unbind nulls the same nine fields, and a second unbind throws because the
 * stored target was already cleared.
 */
package com.peltavio.xxy.main.my.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching from the decor view requires the activity's content view to be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // The error label uses the Java field name, such as ivBack, rather than the resource id name.
    // This is why it differs from the id for most fields here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_title, "field 'tvDepartmentTitle'", TextView.class);
    // Casts to the third-party NiceImageView type. A plain ImageView in the layout under this id
    // would fail the lookup.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.niv_head, "field 'ivHead'", NiceImageView.class);
    target.tv_my_agent = Utils.findRequiredViewAsType(source, R.id.tv_my_agent, "field 'tv_my_agent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Guards against a double unbind: this.target is nulled just below, so the second call always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.rl_phone = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvDepartmentTitle = null;
    target.ivHead = null;
    target.tv_my_agent=null;
  }
}
