/*
 * Stand-in for the Pangle ad SDK: a splash ad whose view is a full-size "AD" placeholder. Once its
 * view is taken it reports the show, and its time is over 1.5 s later (main thread).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean started;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        if (!started) {
            started = true;
            StandIn.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, 2);
                }
            });
            StandIn.postDelayed(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, 1500);
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
