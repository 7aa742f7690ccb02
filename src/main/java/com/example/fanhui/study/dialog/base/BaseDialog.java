/*
 * DialogFragment base that builds its content from getLayoutId and runs initView, initData and
 * initEvent in that order when the view is created, then sizes and positions the window in
 * onStart. Subclasses can override the style, gravity, width and outside-touch behaviour; the
 * defaults give a full-width dialog at the bottom. show(FragmentManager) uses the class's simple
 * name as the tag and does nothing if the fragment is already added.
 */
package com.example.fanhui.study.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.fanhui.study.R;

/**
 * 弹窗基类：子类给出布局并在 initView / initData / initEvent 中初始化
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 为 true 时返回键不关闭弹窗
     */
    private boolean interceptBack;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initEvent();

    /**
     * 弹窗样式
     */
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
    }

    /**
     * 弹窗位置
     */
    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 点击外部是否关闭
     */
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 弹窗宽度，默认屏幕宽度（px）
     */
    protected int getDialogWight() {
        // The display width in pixels, so by default the dialog fills the screen horizontally.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public void show(FragmentManager manager) {
        // Prevents adding the same instance a second time, which FragmentManager rejects with an
        // exception.
        if (isAdded()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain fragment rather than as a
        // dialog.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        // Returning true consumes the key, so with interceptBack set the back press never reaches
        // the dialog's cancel handling; other keys pass through. The field is read when a key
        // arrives, so setInterceptBack works even while the dialog is showing.
        dialog.setOnKeyListener((d, keyCode, event) -> interceptBack && keyCode == KeyEvent.KEYCODE_BACK);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Set in onStart, once the dialog's window exists; the height always wraps the
            // content.
            params.width = getDialogWight();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = getDialogGravity();
            window.setAttributes(params);
        }
    }
}
