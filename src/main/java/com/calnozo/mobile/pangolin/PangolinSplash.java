/*
 * Loads a splash ad for a fixed code id with a 3000 ms limit and, on success, replaces the
 * container's content with the ad's view. Every outcome that ends the splash goes through
 * goToMainActivity: a load error, a timeout, a null ad, a skip or the end of the countdown. The
 * done flag lets that method run only once. Clicks and shows do nothing here.
 */
package com.calnozo.mobile.pangolin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.calnozo.mobile.module.MainActivity;
import com.calnozo.mobile.util.LogUtil;

/**
 * Pangle splash ad in the splash screen's container. When the ad ends, is skipped or fails, it
 * opens MainActivity and finishes the splash screen.
 */
public class PangolinSplash {
    /**
     * Milliseconds passed to loadSplashAd as the time limit for loading.
     */
    private static final int AD_TIME_OUT = 3000;
    private final Activity activity;
    /**
     * Ensures that MainActivity is started once, even when several end callbacks fire.
     */
    private boolean done;

    public PangolinSplash(Activity activity, FrameLayout splashContainer) {
        this.activity = activity;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGOLIN_SPLASH_ID")
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i("PangolinSplash", "load error: " + code + ", " + message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is handled like a failed load.
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // The container is emptied first, so only the ad view stays in it.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }

    private void goToMainActivity() {
        // For example, if onAdSkip runs and then onAdTimeOver runs, the first opens MainActivity
        // and finishes the screen, and the second returns here.
        if (done) {
            return;
        }
        done = true;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
