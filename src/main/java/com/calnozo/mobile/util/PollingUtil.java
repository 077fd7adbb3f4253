package com.calnozo.mobile.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task again and again on a handler's thread until it is ended.
 */
public class PollingUtil {
    private final Handler mHandler;
    private final Map<Runnable, Runnable> mTasks = new HashMap<>();

    public PollingUtil(Handler handler) {
        mHandler = handler;
    }

    /**
     * Runs runnable every interval ms: the first time at once when runNow, else after one
     * interval. Starting a runnable that is already polled restarts it, so it never runs twice
     * per interval.
     */
    public void startPolling(final Runnable runnable, final long interval, boolean runNow) {
        endPolling(runnable);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, interval);
                runnable.run();
            }
        };
        mTasks.put(runnable, task);
        mHandler.postDelayed(task, runNow ? 0 : interval);
    }

    /** Stops polling runnable; nothing happens when it is not polled. */
    public void endPolling(Runnable runnable) {
        Runnable task = mTasks.remove(runnable);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }
}
