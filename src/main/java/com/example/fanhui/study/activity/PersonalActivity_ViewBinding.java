/*
 * Injects the seven @BindView fields of PersonalActivity: the constructors find each id under a
 * root view and cast it, and unbind later sets the same fields back to null.
 */
package com.example.fanhui.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With no root given, the activity window's decor view is searched, so the content layout must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that message.
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.pQchc = Utils.findRequiredViewAsType(source, R.id.p_qchc, "field 'pQchc'", TextView.class);
    target.pStatus = Utils.findRequiredView(source, R.id.p_status, "field 'pStatus'");
    target.pShopmanager = Utils.findRequiredViewAsType(source, R.id.p_shopmanager, "field 'pShopmanager'", TextView.class);
    target.copyWechatNum = Utils.findRequiredViewAsType(source, R.id.copy_wechatNum, "field 'copyWechatNum'", TextView.class);
    target.userXy = Utils.findRequiredViewAsType(source, R.id.user_xy, "field 'userXy'", TextView.class);
    target.privateTk = Utils.findRequiredViewAsType(source, R.id.private_tk, "field 'privateTk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, because target is cleared here before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.pQchc = null;
    target.pStatus = null;
    target.pShopmanager = null;
    target.copyWechatNum = null;
    target.userXy = null;
    target.privateTk = null;
  }
}
