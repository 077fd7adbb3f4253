/*
 * A reward-video wrapper that acts as its own RewardVideoADListener. loadAD makes a new
 * RewardVideoAD and clears loaded; onADLoad sets loaded and plays at once if start asked for it.
 * Completion and close go to the GiftRainListener, while errors are only logged and cancel any
 * pending play.
 */
package com.calnozo.mobile.qqunion;

import android.app.Activity;

import com.calnozo.mobile.util.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Tencent reward video. The constructor loads one; start() plays it, or, when none is ready,
 * plays the next one to load. A video is played once.
 */
public class QQIncentiveVideo implements RewardVideoADListener {
    private final Activity activity;
    private final GiftRainListener listener;
    private RewardVideoAD rewardVideoAD;
    private String posId;
    /**
     * True once the current video has loaded; each loadAD resets it.
     */
    private boolean loaded;
    private boolean showWhenLoaded;

    public QQIncentiveVideo(String posId, Activity activity, GiftRainListener listener) {
        this.activity = activity;
        this.listener = listener;
        loadAD(posId);
    }

    public void loadAD(String posId) {
        this.posId = posId;
        loaded = false;
        rewardVideoAD = new RewardVideoAD(activity, posId, this);
        rewardVideoAD.loadAD();
    }

    public void start() {
        // Only a loaded video that has not been shown yet plays straight away.
        if (loaded && !rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD(activity);
            return;
        }
        // There are two cases. If the video is still loading, the flag makes onADLoad play it; if
        // the loaded video was already shown, a new ad is loaded and played when it arrives.
        showWhenLoaded = true;
        if (loaded) {
            loadAD(posId);
        }
    }

    @Override
    public void onADLoad() {
        loaded = true;
        if (showWhenLoaded) {
            showWhenLoaded = false;
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onADClose() {
        listener.onAdClose();
    }

    @Override
    public void onError(AdError error) {
        LogUtil.i("QQIncentiveVideo", "error: " + error.getErrorCode() + ", " + error.getErrorMsg());
        // The pending play is dropped, and the listener is not told.
        showWhenLoaded = false;
    }

    public interface GiftRainListener {
        void onAdClose();

        void onVideoComplete();
    }
}
