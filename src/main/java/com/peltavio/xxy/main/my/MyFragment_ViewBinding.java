/*
 * Connects MyFragment to the views of its layout: the constructor looks up each view by id inside
 * the given root and stores it in the fragment's fields. It attaches a listener to sixteen of
 * those views, and each listener forwards the clicked view to the fragment's single onViewClicked
 * method. The sixteen clickable views are also kept in this object's own fields so that unbind can
 * later detach their listeners. unbind is meant to be called once; afterwards every field it
 * touches on the fragment is null and the binding can't be reused.
 */
package com.peltavio.xxy.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, which uses null here
   * to detect a second call.
   */
  private MyFragment target;

  /**
   * Each of the sixteen View fields below holds a view that got a click listener and is kept only
   * so unbind can remove that listener; views bound for display alone get no such field.
   */
  private View ivMessageView;

  private View ivHeadView;

  private View tvMyHistoryView;

  private View tvFavView;

  private View tvBuyView;

  private View tvOrderView;

  private View tvDiscussView;

  private View tvPerfectView;

  private View tvCustomerView;

  private View tvOpinionView;

  private View tvSubscribeExamView;

  private View tvSetView;

  private View ivChangeOldView;

  private View tvMyShareView;

  private View llMyBelongView;

  private View tvAboutView;

  /**
   * target is final because each anonymous listener captures it, so every listener refers to the
   * fragment until unbind detaches it; source is the root view whose descendants are searched by
   * id.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener, so the looked-up view
    // can be cast, stored and wired without a second lookup.
    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // under source, so a layout lacking the view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    // castView throws if the found view isn't an ImageView, so the field type and the layout's
    // widget must agree.
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener drops taps that follow too quickly after an accepted one; every
    // listener here passes the clicked view on to the same onViewClicked, leaving the fragment to
    // tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // The head image must be a NiceImageView in the layout, not a plain ImageView, or castView
    // throws.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", NiceImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one call; these views get no listener, so no
    // View field is kept for them and unbind only nulls the fragment's field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'tvBelong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_history, "field 'tv_my_history' and method 'onViewClicked'");
    target.tv_my_history = Utils.castView(view, R.id.tv_my_history, "field 'tv_my_history'", TextView.class);
    tvMyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fav, "field 'tv_fav' and method 'onViewClicked'");
    target.tv_fav = Utils.castView(view, R.id.tv_fav, "field 'tv_fav'", TextView.class);
    tvFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onViewClicked'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discuss, "field 'tv_discuss' and method 'onViewClicked'");
    target.tv_discuss = Utils.castView(view, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    tvDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_perfect, "field 'tvPerfect' and method 'onViewClicked'");
    target.tvPerfect = Utils.castView(view, R.id.tv_perfect, "field 'tvPerfect'", TextView.class);
    tvPerfectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, like the profile views above.
    target.tv_my_belong_title = Utils.findRequiredViewAsType(source, R.id.tv_my_belong_title, "field 'tv_my_belong_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onViewClicked'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    tvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion, "field 'tvOpinion' and method 'onViewClicked'");
    target.tvOpinion = Utils.castView(view, R.id.tv_opinion, "field 'tvOpinion'", TextView.class);
    tvOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_exam, "field 'tv_subscribe_exam' and method 'onViewClicked'");
    target.tv_subscribe_exam = Utils.castView(view, R.id.tv_subscribe_exam, "field 'tv_subscribe_exam'", TextView.class);
    tvSubscribeExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; unlike iv_change_old right after it, it gets no click handling
    // from this binding.
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_old, "field 'iv_change_old' and method 'onViewClicked'");
    target.iv_change_old = Utils.castView(view, R.id.iv_change_old, "field 'iv_change_old'", ImageView.class);
    ivChangeOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_qd is likewise display-only here.
    target.tv_qd = Utils.findRequiredViewAsType(source, R.id.tv_qd, "field 'tv_qd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_share, "field 'tv_my_share' and method 'onViewClicked'");
    target.tv_my_share = Utils.castView(view, R.id.tv_my_share, "field 'tv_my_share'", TextView.class);
    tvMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and tv_about are wired for clicks only: the fragment has no field for them, so the
    // description names just the method and unbind nulls no fragment field for them.
    view = Utils.findRequiredView(source, R.id.ll_my_belong, "method 'onViewClicked'");
    llMyBelongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copies target to a local before nulling the field, so the fragment can still be cleared while
   * a repeated call already sees null and throws.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the views from the fragment, and any later
    // access to them fails with a NullPointerException instead of touching stale views.
    target.ivMessage = null;
    target.iv_head = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvMobile = null;
    target.tvBelong = null;
    target.tv_my_history = null;
    target.tv_fav = null;
    target.tv_buy = null;
    target.tvOrder = null;
    target.tv_discuss = null;
    target.tvPerfect = null;
    target.tv_my_belong_title = null;
    target.tvCustomer = null;
    target.tvOpinion = null;
    target.tv_subscribe_exam = null;
    target.tvSet = null;
    target.iv_point = null;
    target.iv_change_old = null;
    target.tv_qd = null;
    target.tv_my_share = null;

    // Removing each listener drops the anonymous listener, and with it the captured fragment, from
    // the view; the View field is then nulled so this binding holds no views either.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvMyHistoryView.setOnClickListener(null);
    tvMyHistoryView = null;
    tvFavView.setOnClickListener(null);
    tvFavView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvDiscussView.setOnClickListener(null);
    tvDiscussView = null;
    tvPerfectView.setOnClickListener(null);
    tvPerfectView = null;
    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;
    tvOpinionView.setOnClickListener(null);
    tvOpinionView = null;
    tvSubscribeExamView.setOnClickListener(null);
    tvSubscribeExamView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivChangeOldView.setOnClickListener(null);
    ivChangeOldView = null;
    tvMyShareView.setOnClickListener(null);
    tvMyShareView = null;
    llMyBelongView.setOnClickListener(null);
    llMyBelongView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}
