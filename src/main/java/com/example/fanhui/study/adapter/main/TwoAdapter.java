/*
 * Holds only the row-click callback interface that TagAdapter reuses, which receives the row view
 * and its adapter position.
 */
package com.example.fanhui.study.adapter.main;

import android.view.View;

/**
 * 列表适配器共用的条目点击回调
 */
public class TwoAdapter {

    public interface OnItemClickListener {
        void OnItem(View v, int position);
    }
}
