/*
 * Runs a task on the main thread.
 */
package com.example.fanhui.study.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    public static void executeMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread; if it is, the
        // task runs inline and synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
