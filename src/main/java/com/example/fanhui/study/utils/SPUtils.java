/*
 * Reads and writes strings in one private SharedPreferences file, which every caller shares
 * through FILE_NAME.
 */
package com.example.fanhui.study.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（一个 SharedPreferences 文件）
 */
public class SPUtils {

    private static final String FILE_NAME = "study_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once, even
        // before the disk write finishes.
        sp(context).edit().putString(key, value).apply();
    }
}
