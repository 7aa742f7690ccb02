/*
 * Sets PrefectureActivity's refreshLayout from the view with id refreshLayout, looked up under the
 * decor view or a supplied root, and nulls it on unbind, which is allowed once.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrefectureActivity_ViewBinding implements Unbinder {
  private PrefectureActivity target;

  @UiThread
  public PrefectureActivity_ViewBinding(PrefectureActivity target) {
    // Uses the decor view as root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrefectureActivity_ViewBinding(PrefectureActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefectureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind finds target null and throws.
    this.target = null;

    target.refreshLayout = null;
  }
}
