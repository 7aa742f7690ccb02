package com.example.fanhui.study.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.utils.ReSpinner;

/**
 * 占位（后续补全）
 */
public class SceneActivity extends ToolbarBaseActivity {
    Spinner mSpinner1;
    TextView tvBeijing;
    TextView tvDiyim;
    TextView tvLast;
    TextView tvNext;
    ImageView musicKg;
    ReSpinner mSpinner3;
    ImageView arrow;
    RecyclerView recyclerview;
    RecyclerView recyclerview1;
    WebView webView;
    LinearLayout llTimebj;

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

    public void onViewClicked(View view) {
    }
}
