package com.example.fanhui.study.activity;

import android.widget.FrameLayout;

import com.example.fanhui.study.activity.base.ToolbarBaseActivity;

/**
 * 占位（后续补全）
 */
public class ZxingActivity extends ToolbarBaseActivity {

    @Override
    protected void setContentLayout() {
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
    }
}
