/*
 * Static helpers for building server requests: a base URL that a system property can replace,
 * UTF-8 URL encoding, a check for empty responses, and a device identifier read through App's
 * application context.
 */
package com.example.fanhui.study;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.fanhui.study.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 全局配置：服务器地址与请求用到的小工具
 */
public class Config {

    /**
     * 服务器地址（系统属性 server.url 可覆盖）
     */
    public static String getBaseUrl() {
        return System.getProperty("server.url", "http://203.0.113.10");
    }

    /**
     * UTF-8 URL 编码
     */
    public static String toURLEncoded(String str) {
        // Null input gives an empty string rather than the text "null", so a query parameter built
        // from it stays empty.
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 检查服务器返回：为空时提示并返回 false
     */
    public static boolean checkData(String data) {
        // TextUtils.isEmpty counts both null and "" as empty.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.show(data);
            return false;
        }
        return true;
    }

    /**
     * 设备号：有读取手机状态权限时取 IMEI，否则（或取不到时）用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        // Uses the application context from App.getApp, so this works only after App.onCreate has
        // run.
        Context context = App.getApp();
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
                // Any failure while reading the device id falls through to the ANDROID_ID fallback
                // below.
                id = null;
            }
        }
        // Also covers a null or empty device id returned even though the permission is granted.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
