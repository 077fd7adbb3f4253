/*
 * Requests up to three express ads for one code id, sized to the screen width in dp with height 0.
 * Their rendered views are handed to an AdViewAdapter that the constructor installs on the list.
 * The heading is hidden on a load error or an empty result, and shown once views are added.
 * Nothing is kept after construction, since the listener holds the adapter and the heading.
 */
package com.calnozo.mobile.pangolin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calnozo.mobile.adapter.AdViewAdapter;
import com.calnozo.mobile.base.BaseActivity;
import com.calnozo.mobile.constant.TTAdManagerHolder;
import com.calnozo.mobile.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a list with Pangle feed (express) ads. The heading over the list shows only while the list
 * has ads.
 */
public class FeedRecycler {
    private static final int AD_COUNT = 3;

    public FeedRecycler(Activity activity, String codeId, RecyclerView recyclerView, TextView heading) {
        AdViewAdapter adapter = new AdViewAdapter();
        // The adapter is set before loading, so the list has an adapter even when no ad arrives.
        recyclerView.setAdapter(adapter);
        // The width is the screen width in pixels converted to dp by px2dip.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(AD_COUNT)
                .setExpressViewAcceptedSize(BaseActivity.px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels), 0)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i("FeedRecycler", "load error: " + code + ", " + message);
                heading.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    heading.setVisibility(View.GONE);
                    return;
                }
                List<View> views = new ArrayList<>();
                for (TTNativeExpressAd ad : list) {
                    // Each ad is rendered before its view is taken; all views are then added to
                    // the adapter in one call.
                    ad.render();
                    views.add(ad.getExpressAdView());
                }
                heading.setVisibility(View.VISIBLE);
                adapter.add(views);
            }
        });
    }
}
