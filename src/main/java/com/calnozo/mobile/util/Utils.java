package com.calnozo.mobile.util;

import android.os.SystemClock;

import com.calnozo.mobile.MyApplication;

/**
 * Click guard shared by the screens.
 */
public class Utils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;
    /** The application the last click belongs to: a new one (a new test host run) has no last click. */
    private static MyApplication owner;

    /**
     * True when this click is not a repeat within 500 ms of the last accepted one, so the caller
     * goes ahead; false for a repeat, which the caller drops.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (owner == MyApplication.getInstance() && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        owner = MyApplication.getInstance();
        lastClick = now;
        return true;
    }
}
