/*
 * Stand-in for Tencent's ad SDK (com.qq.e): helpers of the stand-in itself (not an SDK class).
 * Callbacks go to the main thread through a Handler; every ad shows as a grey "AD" placeholder.
 */
package com.qq.e.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {
    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** A TextView "AD" on a light background; heightDp 0 fills the parent. */
    public static TextView placeholder(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF888888);
        view.setBackgroundColor(0xFFEEEEEE);
        int height = heightDp > 0
                ? Math.round(heightDp * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
