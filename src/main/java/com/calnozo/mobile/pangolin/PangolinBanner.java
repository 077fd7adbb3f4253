/*
 * Loads one banner express ad and puts its view in the container once it renders, replacing what
 * the container held. mTTAd holds the current ad so onDestroy can release it, and each new load
 * also releases the previous ad before taking the new one. Load and render failures empty the
 * container. A result that arrives while the activity is finishing is ignored.
 */
package com.calnozo.mobile.pangolin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.calnozo.mobile.util.LogUtil;

import java.util.List;

/**
 * Pangle banner (express template) loaded into a container; the container is emptied on an error.
 * onDestroy releases the ad.
 */
public class PangolinBanner {
    /**
     * The ad this object owns; null before the first load and after onDestroy.
     */
    private TTNativeExpressAd mTTAd;

    /** widthDp 0 takes the container's width. */
    public PangolinBanner(Activity activity, int widthDp, FrameLayout container, String codeId) {
        // A positive widthDp is used as it is, so 300 gives 300; zero or a negative value falls
        // back to the screen width in pixels converted to dp, not the container's width.
        float width = widthDp > 0 ? widthDp : BaseActivity.px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i("PangolinBanner", "load error: " + code + ", " + message);
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ad, or with the activity finishing, nothing changes and the container
                // keeps what it shows.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                // The earlier ad is destroyed before the field is overwritten; otherwise it would
                // lose its only reference without being released.
                onDestroy();
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only on render success, so the container never holds
                        // an unrendered banner.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    public void onDestroy() {
        // The field is cleared after destroy, so a second call does nothing.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
