/*
 * Callback that reports a clicked item by its adapter position.
 */
package com.example.fanhui.study.adapter.base;

public interface OnBaseItemClickListener {
    public void onClickItem(int position);
}
