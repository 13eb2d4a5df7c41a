/*
 * Binds SetActivity's views to its fields from a root view. Each required view is looked up by id
 * and cast to the field's type, then stored in the activity. Clickable views also get a debouncing
 * listener that forwards to target.onViewClicked, and each of those views is kept in a private
 * field of this class. unbind() reverses the work: it nulls the activity's fields, detaches every
 * listener through the kept views, and clears target. Construction must come first, and unbind can
 * run only once.
 */
package com.peltavio.xxy.main.my.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to mean the bindings are
   * already cleared.
   */
  private SetActivity target;

  /**
   * Each view7f… field keeps a view whose listener this class set. unbind can then detach the
   * listener after the activity's fields are nulled. For the logout view this field is the only
   * reference, since it has no activity field.
   */
  private View view7f090165;

  private View view7f0904ee;

  private View view7f090398;

  private View view7f090530;

  private View view7f0904b3;

  private View view7f090532;

  private View view7f09045c;

  private View view7f0903ca;

  private View view7f09048a;

  private View view7f09024c;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be
   * inflated. Otherwise findRequiredView finds no view for these ids and throws.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string only names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090165 = view;
    // The debouncing listener drops a click that comes before the main thread re-enables clicks,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls the same onViewClicked, so that method must branch on
        // v's id to tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so tapping the title does nothing through this binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onViewClicked'");
    target.tvSize = (TextView) Utils.castView(view, R.id.tv_size, "field 'tvSize'", TextView.class);
    view7f0904ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Divider lines are bound as plain View, so there is no cast and no type check.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = (TextView) Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = (TextView) Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view7f090530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = (TextView) Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    view = Utils.findRequiredView(source, R.id.tv_use_agreement, "field 'tvUseAgreement' and method 'onViewClicked'");
    target.tvUseAgreement = (TextView) Utils.castView(view, R.id.tv_use_agreement, "field 'tvUseAgreement'", TextView.class);
    view7f090532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = (TextView) Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    view7f09045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onViewClicked'");
    target.tv_change = (TextView) Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = (TextView) Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Logout is bound only for its click: the view gets a listener but is not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    view7f09024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping its view hierarchy alive after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSize = null;
    target.viewLine1 = null;
    target.tvAbout = null;
    target.viewLine2 = null;
    target.tvUpdate = null;
    target.viewLine3 = null;
    target.tvHint1 = null;
    target.tvPrivacyPolicy = null;
    target.viewLine4 = null;
    target.tvUseAgreement = null;
    target.viewLine5 = null;
    target.tvHint2 = null;
    target.tvModify = null;
    target.tv_change = null;
    target.tvOut = null;

    // The listeners capture the final target, so removing them through the kept views drops the
    // last references to the activity held from these views.
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f0904ee.setOnClickListener(null);
    view7f0904ee = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f090532.setOnClickListener(null);
    view7f090532 = null;
    view7f09045c.setOnClickListener(null);
    view7f09045c = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
  }
}
