/*
 * Wraps one reward-video slot. loadAd asks for a video and keeps it in mttRewardVideoAd, and
 * starte plays it and clears the field so the same video is never shown twice. If starte finds no
 * video, it sets showWhenLoaded and loads again; the load callback then plays the new video, or
 * reports onVideoError to the GiftRainListener if loading fails. Close, complete and error events
 * during playback reach that listener through rewardListener.
 */
package com.calnozo.mobile.pangolin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.calnozo.mobile.util.LogUtil;

/**
 * Pangle reward video. The constructor loads one; starte() plays it, or, when none is ready,
 * plays the next one to load. A video is played once.
 */
public class PangolinIncentiveVideo {
    private final Activity activity;
    private final GiftRainListener listener;
    private final TTAdNative mTTAdNative;
    /**
     * Null until a load succeeds, and null again once starte has shown the video.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * codeId and orientation are kept so that starte can reload the same slot.
     */
    private String codeId;
    private int orientation;
    /**
     * Set only by starte when no video is ready, and cleared by whichever load callback comes
     * first.
     */
    private boolean showWhenLoaded;

    public PangolinIncentiveVideo(Activity activity, String codeId, int orientation, GiftRainListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Created once per object; every loadAd call reuses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        loadAd(codeId, orientation);
    }

    /** Loads a video for the ad code; orientation 1 is vertical, 2 horizontal. */
    public void loadAd(String codeId, int orientation) {
        this.codeId = codeId;
        this.orientation = orientation;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i("PangolinIncentiveVideo", "load error: " + code + ", " + message);
                // An error reaches the listener only when a play was requested; a background load
                // fails silently.
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    listener.onVideoError();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is attached before the ad is stored, so every playback event from
                // this video reaches the GiftRainListener.
                ad.setRewardAdInteractionListener(rewardListener);
                mttRewardVideoAd = ad;
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    // starte now finds the ad non-null and shows it at once.
                    starte();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    public void starte() {
        if (mttRewardVideoAd == null) {
            showWhenLoaded = true;
            loadAd(codeId, orientation);
            return;
        }
        // The video is shown and then dropped. For example, the constructor loads video A and the
        // first starte shows A; the next starte finds null, sets the flag and loads B, and B plays
        // as soon as it loads.
        mttRewardVideoAd.showRewardVideoAd(activity);
        mttRewardVideoAd = null;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before the
     * constructor's loadAd can deliver an ad.
     */
    private final TTRewardVideoAd.RewardAdInteractionListener rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            listener.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            listener.onVideoError();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    public interface GiftRainListener {
        void onAdClose();

        void onVideoComplete();

        void onVideoError();
    }
}
