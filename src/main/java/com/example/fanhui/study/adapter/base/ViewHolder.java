/*
 * Row holder that looks up child views by id and caches them in a SparseArray, so each view is
 * found with findViewById only once for each holder.
 */
package com.example.fanhui.study.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.example.fanhui.study.utils.log.LogUtils;

public class ViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ViewHolder.class.getSimpleName();

    /**
     * 视图容器
     */
    private SparseArray<View> mHolder = null;

    public ViewHolder(View itemView) {
        super(itemView);
        mHolder = new SparseArray<>();
    }

    /**
     * 通过ID获取控件，获取视图加快（SparseArray，性能优于HashMap）
     *
     * @param id 控件ID
     * @param <T> 控件类型
     * @return T view
     */
    public <T extends View> T getView(@IdRes int id) {
        // The cast is unchecked, so asking for the wrong type fails with a ClassCastException in
        // the caller.
        View view = mHolder.get(id);
        if (view != null) {
            return (T)view;
        } else {
            View viewById = itemView.findViewById(id);
            // Missing ids are logged and return null without being cached, so every later call for
            // that id searches the view again.
            if (viewById == null) {
                LogUtils.e(TAG, "no view that id is " + id);
                return null;
            }
            mHolder.put(id, viewById);
            return (T)viewById;
        }
    }
}
