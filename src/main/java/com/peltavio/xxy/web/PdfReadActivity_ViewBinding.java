/*
 * Wires the views of PdfReadActivity's layout into its fields through ButterKnife's Unbinder, and
 * clears them again on unbind.
 */
package com.peltavio.xxy.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.peltavio.xxy.R;

public class PdfReadActivity_ViewBinding implements Unbinder {
  private PdfReadActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public PdfReadActivity_ViewBinding(PdfReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfReadActivity_ViewBinding(PdfReadActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view with id view_bottom is stored in the field view_line.
    target.view_line = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_line'");
    target.pdf_view = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdf_view'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfReadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.view_line = null;
    target.pdf_view = null;
  }
}
