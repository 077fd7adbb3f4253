/*
 * Stand-in for the Pangle ad SDK: helpers of the stand-in itself (not an SDK class). Callbacks go
 * to the main thread through a Handler, and every ad shows as a plain grey "AD" placeholder.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandIn {
    private StandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** A TextView "AD" on a light background; heightDp 0 fills the parent. */
    static TextView placeholder(Context context, int heightDp) {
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
