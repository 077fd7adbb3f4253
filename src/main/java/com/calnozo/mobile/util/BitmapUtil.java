package com.calnozo.mobile.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for WeChat shares.
 */
public class BitmapUtil {
    /** Longest side of a thumbnail: small enough to stay within WeChat's 32 KB thumb limit. */
    private static final int THUMB_SIZE = 120;

    /** The bitmap scaled down, aspect kept, so its longest side is at most THUMB_SIZE. */
    public static Bitmap getImageThumbnail(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
