package com.calnozo.mobile.receiver;

import android.content.Context;
import android.os.BatteryManager;
import android.os.SystemClock;

/**
 * Estimates battery time from the level changes reported by the battery broadcast. A run starts
 * when the charging state changes; the rate is the time taken per percent since the run's first
 * level, or a typical rate until the level has moved.
 */
public class BatteryStatsDemo {
    /** Typical use: a full battery lasts about 10 hours. */
    private static final long DEFAULT_DISCHARGE_MS_PER_LEVEL = 6 * 60 * 1000L;
    /** Typical charge: empty to full in about 2 hours. */
    private static final long DEFAULT_CHARGE_MS_PER_LEVEL = 72 * 1000L;

    private static final BatteryStatsDemo INSTANCE = new BatteryStatsDemo();

    private boolean charging;
    private int level = -1;
    private int startLevel = -1;
    private long startTime;
    private long lastChangeTime;

    public static BatteryStatsDemo getInstance() {
        return INSTANCE;
    }

    /**
     * Records one broadcast: status (2 = charging), plugged (0 = on battery) and level (0..100).
     */
    public synchronized void setBatteryState(int status, int plugged, int level, Context context) {
        boolean nowCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        long now = SystemClock.elapsedRealtime();
        if (startLevel < 0 || nowCharging != charging) {
            charging = nowCharging;
            startLevel = level;
            startTime = now;
            lastChangeTime = now;
        } else if (level != this.level) {
            lastChangeTime = now;
        }
        this.level = level;
    }

    /** Milliseconds until empty at the rate measured while on battery. */
    public synchronized long computeBatteryTimeRemaining() {
        if (level < 0) {
            return 0;
        }
        return level * msPerLevel(false, DEFAULT_DISCHARGE_MS_PER_LEVEL);
    }

    /** Milliseconds until full at the rate measured while charging. */
    public synchronized long computeChargeTimeRemaining() {
        if (level < 0) {
            return 0;
        }
        return (100 - level) * msPerLevel(true, DEFAULT_CHARGE_MS_PER_LEVEL);
    }

    private long msPerLevel(boolean whileCharging, long typical) {
        int moved = Math.abs(level - startLevel);
        long elapsed = lastChangeTime - startTime;
        if (charging != whileCharging || moved == 0 || elapsed <= 0) {
            return typical;
        }
        return elapsed / moved;
    }
}
