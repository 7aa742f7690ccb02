/*
 * Finds SeleCityActivity's list and edit box by id under a root view and stores them on the
 * activity; unbind clears both fields. It sets no click handlers, so unbind only clears fields,
 * and a second call throws because target was set to null on the first.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class SeleCityActivity_ViewBinding implements Unbinder {
  private SeleCityActivity target;

  @UiThread
  public SeleCityActivity_ViewBinding(SeleCityActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeleCityActivity_ViewBinding(SeleCityActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.scEdit = Utils.findRequiredViewAsType(source, R.id.sc_edit, "field 'scEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeleCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.scEdit = null;
  }
}
