package com.calnozo.mvplibrary.uitl;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

/**
 * Measures one installed app's storage through StorageStatsManager (Android 8 and later, with
 * usage access granted). The answer arrives in the listener before init returns; where it cannot
 * be measured the listener is not called. The listener is kept per thread, so scans on
 * different threads do not swap each other's answers.
 */
public class AppSizeUtils {
    private static final AppSizeUtils INSTANCE = new AppSizeUtils();
    private final ThreadLocal<OnBackListent> listent = new ThreadLocal<>();

    public static AppSizeUtils getInstance() {
        return INSTANCE;
    }

    public AppSizeUtils setDatasListent(OnBackListent listent) {
        this.listent.set(listent);
        return this;
    }

    public void init(Context context, String packageName) {
        OnBackListent back = listent.get();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || back == null) {
            return;
        }
        StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageStats stats;
        try {
            stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
        } catch (Exception e) {
            // No usage access, or the package is gone: nothing measured.
            return;
        }
        back.backData(stats.getCacheBytes(), stats.getDataBytes(), stats.getAppBytes());
    }

    public interface OnBackListent {
        /** Sizes in bytes: the cache, the data (cache included) and the code. */
        void backData(long cacheSize, long dataSize, long codeSize);
    }
}
