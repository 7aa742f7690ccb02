/*
 * Null-safe check: null or zero length counts as empty, but a single space does not.
 */
package com.example.fanhui.study.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
