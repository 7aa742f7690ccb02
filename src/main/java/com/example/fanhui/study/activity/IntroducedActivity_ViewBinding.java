/*
 * Connects seventeen view fields of IntroducedActivity to views in its layout and disconnects them
 * again. Each lookup requires the view to exist with the stated type, so a layout missing any of
 * these ids fails when binding starts rather than later. unbind nulls the same fields and may be
 * called only once.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntroducedActivity_ViewBinding implements Unbinder {
  private IntroducedActivity target;

  @UiThread
  public IntroducedActivity_ViewBinding(IntroducedActivity target) {
    // Uses the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root view searched for every id below.
   */
  @UiThread
  public IntroducedActivity_ViewBinding(IntroducedActivity target, View source) {
    this.target = target;

    // Each field takes the view whose id matches its name, except for the three noted below. The
    // quoted text names the field in the error raised when a view is missing.
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'imLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFxs = Utils.findRequiredViewAsType(source, R.id.tv_fxs, "field 'tvFxs'", TextView.class);
    target.tvBj = Utils.findRequiredViewAsType(source, R.id.tv_bj, "field 'tvBj'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'tvLb'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.btnBuyPlay = Utils.findRequiredViewAsType(source, R.id.btn_buyPlay, "field 'btnBuyPlay'", TextView.class);
    // The field name does not follow the id here: plrecyclerView comes from intr_recycler.
    // Renaming either side means changing this line.
    target.plrecyclerView = Utils.findRequiredViewAsType(source, R.id.intr_recycler, "field 'plrecyclerView'", RecyclerView.class);
    target.intro_pl = Utils.findRequiredViewAsType(source, R.id.intro_pl, "field 'intro_pl'", TextView.class);
    // refreshLayout comes from the id refreshLayouty, and on the next line linearLayout comes from
    // the id kkk.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouty, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.kkk, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroducedActivity target = this.target;
    // target becomes null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imLogo = null;
    target.tvName = null;
    target.tvFxs = null;
    target.tvBj = null;
    target.tvPrice = null;
    target.tvLb = null;
    target.tvNum = null;
    target.tv = null;
    target.tips = null;
    target.recyclerview = null;
    target.tvTag = null;
    target.getCode = null;
    target.btnBuyPlay = null;
    target.plrecyclerView = null;
    target.intro_pl = null;
    target.refreshLayout = null;
    target.linearLayout = null;
  }
}
