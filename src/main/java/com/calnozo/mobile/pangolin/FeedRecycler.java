package com.calnozo.mobile.pangolin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
    private final List<TTNativeExpressAd> ads = new ArrayList<>();

    public FeedRecycler(Activity activity, String codeId, RecyclerView recyclerView, TextView heading) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(frame) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                View adView = ads.get(position).getExpressAdView();
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                frame.removeAllViews();
                frame.addView(adView);
            }

            @Override
            public int getItemCount() {
                return ads.size();
            }
        };
        recyclerView.setAdapter(adapter);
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
                for (TTNativeExpressAd ad : list) {
                    ad.render();
                }
                ads.addAll(list);
                heading.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
