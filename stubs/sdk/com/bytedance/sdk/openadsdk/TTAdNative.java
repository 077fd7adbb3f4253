/*
 * Stand-in for the Pangle ad SDK: no ad is fetched. Every load answers on the main thread with a
 * placeholder ad (a grey "AD" view): 56dp banners, 90dp feed items, a full-size splash.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, 56);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, 90);
    }

    /**
     * Never calls onError and ignores the code id, unlike the real SDK, which requests ads for
     * that id and can fail.
     */
    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener, int defaultHeightDp) {
        StandIn.post(() -> {
            int height = adSlot.expressHeight > 0 ? (int) adSlot.expressHeight : defaultHeightDp;
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTNativeExpressAd(StandIn.placeholder(context, height), adSlot.expressWidth, height));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        StandIn.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    /**
     * Ignores timeout and never calls onTimeout, which the real SDK calls when a splash load takes
     * longer than that.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        StandIn.post(() -> listener.onSplashAdLoad(new TTSplashAd(StandIn.placeholder(context, 0))));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
