/*
 * Binder that fills each bound view field of the collection activity by looking up its id under a
 * root view. unbind nulls those fields and drops the activity reference, and it may run only once.
 */
package com.peltavio.xxy.main.learn.collectsubject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class CollectSubjectActivity_ViewBinding implements Unbinder {
  private CollectSubjectActivity target;

  public CollectSubjectActivity_ViewBinding(CollectSubjectActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CollectSubjectActivity_ViewBinding(CollectSubjectActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type,
    // rather than leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectSubjectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tab_title = null;
    target.viewPager = null;
    target.ivCalendar = null;
  }
}
