/*
 * Error and debug logging, under a fixed tag or a given one.
 */
package com.example.fanhui.study.utils.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "study";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null, because Log refuses a null
        // message.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
