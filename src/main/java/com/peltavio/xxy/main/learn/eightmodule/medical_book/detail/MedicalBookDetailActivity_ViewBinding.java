/*
 * Connects MedicalBookDetailActivity to its views: the constructor looks up each annotated field's
 * view by id under a root view and assigns it to the activity, and unbind later sets those same
 * fields back to null. The instance holds the activity only between these two steps.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class MedicalBookDetailActivity_ViewBinding implements Unbinder {
  private MedicalBookDetailActivity target;

  public MedicalBookDetailActivity_ViewBinding(MedicalBookDetailActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalBookDetailActivity_ViewBinding(MedicalBookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is absent under source or the view is not of
    // the given class; the quoted field name appears in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_medical_title = Utils.findRequiredViewAsType(source, R.id.tv_medical_title, "field 'tv_medical_title'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_press = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tv_press'", TextView.class);
    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.iv_fm = Utils.findRequiredViewAsType(source, R.id.iv_fm, "field 'iv_fm'", ImageView.class);
    target.iv_fav = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_fav'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedicalBookDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.tv_medical_title = null;
    target.tv_read = null;
    target.tv_author = null;
    target.tv_press = null;
    target.rv_home = null;
    target.iv_fm = null;
    target.iv_fav = null;
  }
}
