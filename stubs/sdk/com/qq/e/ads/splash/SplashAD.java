/*
 * Stand-in for Tencent's ad SDK (com.qq.e): a splash ad that shows a full-size grey "AD"
 * placeholder in the container and is dismissed 1.5 s later (main thread). No ad is fetched.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.StandIn;

public class SplashAD {
    private static final long SHOW_TIME = 1500;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandIn.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.removeAllViews();
            container.addView(StandIn.placeholder(container.getContext(), 0));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(SHOW_TIME);
        });
        StandIn.postDelayed(listener::onADDismissed, SHOW_TIME);
    }
}
