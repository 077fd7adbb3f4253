package com.calnozo.mobile.constant;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * Mobile data used on this device (bytes received plus sent), read from NetworkStatsManager. Needs
 * usage access; without it, or without a manager (below API 23), the figures are 0.
 */
public class NetworkStatsHelper {
    private final NetworkStatsManager networkStatsManager;

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    /**
     * Bytes used since the start of the current billing month, which begins on the account day
     * saved in the traffic settings (the 1st by default; the month's last day in shorter months).
     */
    public long getAllMonthMobile(Context context) {
        int accountDay = SharedPreferenceHelper.getAccountDay(context);
        Calendar start = startOfToday();
        if (start.get(Calendar.DAY_OF_MONTH) < Math.min(accountDay, start.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, Math.min(accountDay, start.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return getMobileBytes(context, start.getTimeInMillis());
    }

    /** Bytes used since midnight. */
    public long getAllTodayMobile(Context context) {
        return getMobileBytes(context, startOfToday().getTimeInMillis());
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private long getMobileBytes(Context context, long start) {
        if (networkStatsManager == null || Build.VERSION.SDK_INT < 23) {
            return 0;
        }
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context), start, System.currentTimeMillis());
            return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (RemoteException | SecurityException e) {
            return 0;
        }
    }

    /** From Android 10 null asks for all mobile networks; before it the SIM's id is needed. */
    private static String getSubscriberId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
