/*
 * Looks up the views of the shop manager screen by id and stores them in the matching fields of a
 * ShopManagerActivity, then clears those fields on unbind. The one-argument constructor passes the
 * activity's window decor view as the search root to the two-argument one, which does the lookups.
 * unbind can run only once, because it nulls the stored activity.
 */
package com.example.fanhui.study.activity.mineshop;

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

public class ShopManagerActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the same activity; null after unbind, which marks the binding
     * as cleared.
     */
    private ShopManagerActivity target;

    @UiThread
    public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
        // Searching from the decor view reaches every view in the window, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopManagerActivity_ViewBinding(ShopManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source or the view has another type; the
        // quoted field name goes into the message.
        target.pBack = Utils.findRequiredViewAsType(source, R.id.p_back, "field 'pBack'", ImageView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.shopManagerAcRecycler = Utils.findRequiredViewAsType(source, R.id.shopManagerAc_recycler, "field 'shopManagerAcRecycler'", RecyclerView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.pastTime = Utils.findRequiredViewAsType(source, R.id.pastTime, "field 'pastTime'", TextView.class);
        // The id tv_01 fills the wxNum field, so the id and field names differ here.
        target.wxNum = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'wxNum'", TextView.class);
        target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", TextView.class);
        target.btnAddNum = Utils.findRequiredViewAsType(source, R.id.btn_addNum, "field 'btnAddNum'", TextView.class);
        target.linerView = Utils.findRequiredViewAsType(source, R.id.liner_view, "field 'linerView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopManagerActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pBack = null;
        target.tvAdd = null;
        target.shopManagerAcRecycler = null;
        target.tvText = null;
        target.smartRefresh = null;
        target.pastTime = null;
        target.wxNum = null;
        target.btnDel = null;
        target.btnAddNum = null;
        target.linerView = null;
    }
}
