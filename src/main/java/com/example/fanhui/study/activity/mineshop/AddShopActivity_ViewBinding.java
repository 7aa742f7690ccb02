/*
 * Assigns AddShopActivity's three view fields and clears them again. A constructor looks each id
 * up under a root view and assigns it, and unbind sets the fields back to null. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.example.fanhui.study.activity.mineshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fanhui.study.R;

public class AddShopActivity_ViewBinding implements Unbinder {
    private AddShopActivity target;

    @UiThread
    public AddShopActivity_ViewBinding(AddShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddShopActivity_ViewBinding(AddShopActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has another type.
        target.pBack = Utils.findRequiredViewAsType(source, R.id.p_back, "field 'pBack'", ImageView.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.pUpdateMsg = Utils.findRequiredViewAsType(source, R.id.p_updateMsg, "field 'pUpdateMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the fields, a second unbind call fails the null check
        // above.
        this.target = null;

        target.pBack = null;
        target.edPhone = null;
        target.pUpdateMsg = null;
    }
}
