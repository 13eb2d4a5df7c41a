/*
 * Binds NoteSubjectActivity's five view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, and the other searches a given root. Each lookup
 * throws if the id is missing or the view has another type.
 */
package com.peltavio.xxy.main.learn.noteSubject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class NoteSubjectActivity_ViewBinding implements Unbinder {
  private NoteSubjectActivity target;

  public NoteSubjectActivity_ViewBinding(NoteSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteSubjectActivity_ViewBinding(NoteSubjectActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteSubjectActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later access to them throws
    // NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.tab_title = null;
    target.viewPager = null;
    target.ivCalendar = null;
  }
}
