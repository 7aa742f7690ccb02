package com.example.fanhui.study.activity.login;

import android.widget.FrameLayout;

import com.example.fanhui.study.activity.base.ToolbarBaseActivity;

/**
 * 占位（后续补全）
 */
public class LoginActivity extends ToolbarBaseActivity {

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
