/*
 * Connects DyiActivity's logins field to the view with id logins and disconnects it again. The
 * one-argument constructor searches the whole window. unbind clears the field and may run only
 * once.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class DyiActivity_ViewBinding implements Unbinder {
  private DyiActivity target;

  @UiThread
  public DyiActivity_ViewBinding(DyiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DyiActivity_ViewBinding(DyiActivity target, View source) {
    this.target = target;

    target.logins = Utils.findRequiredViewAsType(source, R.id.logins, "field 'logins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DyiActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logins = null;
  }
}
