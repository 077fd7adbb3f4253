package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.util.LogUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a list with Tencent native express ads. The heading over the list shows only while the
 * list has ads.
 */
public class NativeRecycler implements NativeExpressAD.NativeExpressADListener {
    private static final int AD_COUNT = 3;
    private final List<NativeExpressADView> ads = new ArrayList<>();
    private final TextView heading;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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
            NativeExpressADView adView = ads.get(position);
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

    public NativeRecycler(Activity activity, RecyclerView recyclerView, TextView heading) {
        this.heading = heading;
        recyclerView.setAdapter(adapter);
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_QQ_NATIVE_POS_ID", this).loadAD(AD_COUNT);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            heading.setVisibility(View.GONE);
            return;
        }
        for (NativeExpressADView view : list) {
            view.render();
        }
        ads.addAll(list);
        heading.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.i("NativeRecycler", "no ad: " + error.getErrorCode() + ", " + error.getErrorMsg());
        heading.setVisibility(View.GONE);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        int index = ads.indexOf(view);
        if (index >= 0) {
            ads.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }
}
