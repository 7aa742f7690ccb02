/*
 * Looks up each of Question1Activity's view fields by id under a root view and stores it on the
 * activity, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root. Only the arrow gets a click handler, and its view is kept so unbind can
 * detach the listener.
 */
package com.example.fanhui.study.activity.Question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class Question1Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private Question1Activity target;

  private View arrowView;

  @UiThread
  public Question1Activity_ViewBinding(Question1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Question1Activity_ViewBinding(final Question1Activity target, View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    // The description string only feeds the error message ButterKnife throws when a required id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'onViewClicked'");
    target.arrow = Utils.castView(view, R.id.arrow, "field 'arrow'", ImageView.class);
    arrowView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a fast double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Question1Activity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.arrow = null;
    target.top = null;
    target.webview = null;
    target.tvBack = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
