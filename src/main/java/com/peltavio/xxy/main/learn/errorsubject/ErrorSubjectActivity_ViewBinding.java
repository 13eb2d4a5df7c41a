/*
 * Fills the five view fields of ErrorSubjectActivity from its layout and clears them again on
 * unbind. Each field is looked up by id inside a source view and cast to the field's type. unbind
 * drops its reference to the activity before nulling the fields.
 */
package com.peltavio.xxy.main.learn.errorsubject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;

public class ErrorSubjectActivity_ViewBinding implements Unbinder {
    private ErrorSubjectActivity target;

    public ErrorSubjectActivity_ViewBinding(ErrorSubjectActivity target) {
        // With no explicit source view, the lookups search the whole decor view of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public ErrorSubjectActivity_ViewBinding(ErrorSubjectActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ErrorSubjectActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tab_title = null;
        target.viewPager = null;
        target.ivCalendar = null;
    }
}
