/*
 * Shows a short toast with the application context and hands it to the main thread, so any thread
 * may call it.
 */
package com.example.fanhui.study.utils;

import android.widget.Toast;

import com.example.fanhui.study.App;

/**
 * 吐司提示，可在任意线程调用（交给主线程显示）
 */
public class ToastUtils {

    public static void show(String msg) {
        ThreadUtils.executeMainThread(() -> Toast.makeText(App.getApp(), msg, Toast.LENGTH_SHORT).show());
    }
}
