package com.example.fanhui.study.activity.mineshop;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 占位（后续补全）
 */
public class ShopManagerActivity extends ToolbarBaseActivity {
    ImageView pBack;
    TextView tvAdd;
    RecyclerView shopManagerAcRecycler;
    TextView tvText;
    SmartRefreshLayout smartRefresh;
    TextView pastTime;
    TextView wxNum;
    TextView btnDel;
    TextView btnAddNum;
    LinearLayout linerView;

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
