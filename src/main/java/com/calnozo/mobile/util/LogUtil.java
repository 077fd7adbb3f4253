/*
 * Thin wrappers over android.util.Log: d and one i take the caller's tag, and the one-argument i
 * logs under the fixed TAG.
 */
package com.calnozo.mobile.util;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class LogUtil {
    private static final String TAG = "calnozo";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
