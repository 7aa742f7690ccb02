/*
 * Sets LookImActivity's imView (a PhotoView) and arrow (an ImageView) from the activity's view
 * tree, and nulls both on unbind, which is allowed only once.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

import uk.co.senab.photoview.PhotoView;

public class LookImActivity_ViewBinding implements Unbinder {
  private LookImActivity target;

  @UiThread
  public LookImActivity_ViewBinding(LookImActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookImActivity_ViewBinding(LookImActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing; the quoted text names the field in
    // that error.
    target.imView = Utils.findRequiredViewAsType(source, R.id.im_view, "field 'imView'", PhotoView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw above.
    this.target = null;

    target.imView = null;
    target.arrow = null;
  }
}
