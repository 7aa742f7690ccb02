/*
 * Connects DiscussActivity's view fields to the views in its layout and clears them again later.
 * Each field is looked up by id under a source view through Butter Knife's
 * Utils.findRequiredViewAsType. unbind nulls every field and the stored target, so calling it a
 * second time fails.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class DiscussActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private DiscussActivity target;

  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target) {
    // The window's decor view is the search root, so the layout must already be set with
    // setContentView or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.pBack = Utils.findRequiredViewAsType(source, R.id.p_back, "field 'pBack'", ImageView.class);
    target.atRateimg = Utils.findRequiredViewAsType(source, R.id.atRate_img, "field 'atRateimg'", ImageView.class);
    target.atRatename = Utils.findRequiredViewAsType(source, R.id.atRate_name, "field 'atRatename'", TextView.class);
    target.atRategname = Utils.findRequiredViewAsType(source, R.id.atRate_gname, "field 'atRategname'", TextView.class);
    target.seekBar01 = Utils.findRequiredViewAsType(source, R.id.seekBar01, "field 'seekBar01'", SeekBar.class);
    target.seekBar01TvScore = Utils.findRequiredViewAsType(source, R.id.seekBar01_tvScore, "field 'seekBar01TvScore'", TextView.class);
    target.seekBar02 = Utils.findRequiredViewAsType(source, R.id.seekBar02, "field 'seekBar02'", SeekBar.class);
    target.seekBar02TvScore = Utils.findRequiredViewAsType(source, R.id.seekBar02_tvScore, "field 'seekBar02TvScore'", TextView.class);
    target.seekBar03 = Utils.findRequiredViewAsType(source, R.id.seekBar03, "field 'seekBar03'", SeekBar.class);
    target.seekBar03TvScore = Utils.findRequiredViewAsType(source, R.id.seekBar03_tvScore, "field 'seekBar03TvScore'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", Button.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.act_main_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs the activity's view fields are null, so its listeners and callbacks must not
    // touch them after unbinding.
    target.pBack = null;
    target.atRateimg = null;
    target.atRatename = null;
    target.atRategname = null;
    target.seekBar01 = null;
    target.seekBar01TvScore = null;
    target.seekBar02 = null;
    target.seekBar02TvScore = null;
    target.seekBar03 = null;
    target.seekBar03TvScore = null;
    target.commitBtn = null;
    target.contentEdit = null;
    target.tv = null;
  }
}
