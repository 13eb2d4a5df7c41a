/*
 * Fills WebActivity's fields with the views of its layout and clears them on unbind, the same way
 * the PDF screen's binding does.
 */
package com.peltavio.xxy.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltavio.xxy.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Uses the decor view of the activity's window as the search root, which needs the content view
   * to be set first.
   */
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type stops binding with an
    // exception naming the field. The tv_title view goes into the field title.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The id include_title is bound as a ConstraintLayout, so the root of the included title
    // layout must be of that type.
    target.c_layout_title_background = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'c_layout_title_background'", ConstraintLayout.class);
    target.ll_bottom_detail = Utils.findRequiredViewAsType(source, R.id.ll_bottom_detail, "field 'll_bottom_detail'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.ll_tv_show = Utils.findRequiredViewAsType(source, R.id.ll_tv_show, "field 'll_tv_show'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated call throw; the fields are then set to null so the
    // activity no longer holds its views.
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webView = null;
    target.iv_back = null;
    target.c_layout_title_background = null;
    target.ll_bottom_detail = null;
    target.tv_phone = null;
    target.tv_show = null;
    target.ll_tv_show = null;
    target.tv_hint = null;
  }
}
