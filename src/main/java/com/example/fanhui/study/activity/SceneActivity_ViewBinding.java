/*
 * Attaches SceneActivity's twelve view fields to views found by id under a root view and detaches
 * them in unbind. Five of them, tvBeijing, tvLast, tvNext, musicKg and arrow, send clicks to a
 * single onViewClicked(View) method, which receives the tapped view so it can tell them apart by
 * id. Those five views are also stored here, because unbind has to remove their listeners. The
 * remaining seven fields are only assigned and cleared.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;
import com.example.fanhui.study.utils.ReSpinner;

public class SceneActivity_ViewBinding implements Unbinder {
  private SceneActivity target;

  /**
   * One field per clickable view, kept only so unbind can reach each view to clear its listener.
   */
  private View tvBeijingView;
  private View tvLastView;
  private View tvNextView;
  private View musicKgView;
  private View arrowView;

  @UiThread
  public SceneActivity_ViewBinding(SceneActivity target) {
    // With no root given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneActivity_ViewBinding(final SceneActivity target, View source) {
    this.target = target;

    View view;
    target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.m_spinner1, "field 'mSpinner1'", Spinner.class);
    // findRequiredView followed by castView lets the same view be kept both as the listener owner
    // and, after the type check, as the typed field.
    view = Utils.findRequiredView(source, R.id.tv_beijing, "field 'tvBeijing' and method 'onViewClicked'");
    target.tvBeijing = Utils.castView(view, R.id.tv_beijing, "field 'tvBeijing'", TextView.class);
    tvBeijingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is passed through unchanged, so onViewClicked can branch on p0's id;
        // the same handler body repeats for each of the five views.
        target.onViewClicked(p0);
      }
    });
    target.tvDiyim = Utils.findRequiredViewAsType(source, R.id.tv_diyim, "field 'tvDiyim'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_kg, "field 'musicKg' and method 'onViewClicked'");
    target.musicKg = Utils.castView(view, R.id.music_kg, "field 'musicKg'", ImageView.class);
    musicKgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is cast to ReSpinner, so the layout must declare that subclass at m_spinner3; a
    // plain Spinner there fails the type check.
    target.mSpinner3 = Utils.findRequiredViewAsType(source, R.id.m_spinner3, "field 'mSpinner3'", ReSpinner.class);
    view = Utils.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'onViewClicked'");
    target.arrow = Utils.castView(view, R.id.arrow, "field 'arrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    // The field is spelled webView while the layout id is webview; the mapping is by id, not by
    // name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.llTimebj = Utils.findRequiredViewAsType(source, R.id.ll_timebj, "field 'llTimebj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinner1 = null;
    target.tvBeijing = null;
    target.tvDiyim = null;
    target.tvLast = null;
    target.tvNext = null;
    target.musicKg = null;
    target.mSpinner3 = null;
    target.arrow = null;
    target.recyclerview = null;
    target.recyclerview1 = null;
    target.webView = null;
    target.llTimebj = null;

    // Each stored view has its listener removed before it is dropped, covering all five views that
    // were given click handlers.
    tvBeijingView.setOnClickListener(null);
    tvBeijingView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    musicKgView.setOnClickListener(null);
    musicKgView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
