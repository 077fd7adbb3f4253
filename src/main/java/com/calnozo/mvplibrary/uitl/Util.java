package com.calnozo.mvplibrary.uitl;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Storage helpers of the file-clear screen: readable sizes and the shared storage's capacity.
 */
public class Util {

    /** Total and free bytes of the shared storage. */
    public static class SDCardInfo {
        public long total;
        public long free;
    }

    /**
     * Formats a byte count, e.g. 1536 gives "1.5 KB" and 3221225472 gives "3.0 GB".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        return size + " B";
    }

    /**
     * Reads the capacity of the shared storage (Environment.getExternalStorageDirectory()).
     */
    public static SDCardInfo getSDCardInfo() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        SDCardInfo info = new SDCardInfo();
        info.total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        info.free = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        return info;
    }
}
