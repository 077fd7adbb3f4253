/*
 * Requests up to three native express ads for a fixed position id, at full width and automatic
 * height, and acts as the ad listener itself. Loaded views are rendered and added to an
 * AdViewAdapter that the constructor sets on the list, and a closed ad is removed from that
 * adapter. The heading is shown only after ads are added, and hidden when no ad or an empty result
 * arrives.
 */
package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.mobile.adapter.AdViewAdapter;
import com.calnozo.mobile.util.LogUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Fills a list with Tencent native express ads. The heading over the list shows only while the
 * list has ads.
 */
public class NativeRecycler implements NativeExpressAD.NativeExpressADListener {
    private static final int AD_COUNT = 3;
    private final TextView heading;
    /**
     * The adapter is created with the object, so the constructor can attach it to the list before
     * loading starts.
     */
    private final AdViewAdapter adapter = new AdViewAdapter();

    public NativeRecycler(Activity activity, RecyclerView recyclerView, TextView heading) {
        this.heading = heading;
        recyclerView.setAdapter(adapter);
        // The NativeExpressAD itself is not kept; its callbacks arrive at this object.
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_QQ_NATIVE_POS_ID", this).loadAD(AD_COUNT);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            heading.setVisibility(View.GONE);
            return;
        }
        for (NativeExpressADView view : list) {
            // Each view is rendered before it is added; the render callbacks below ignore the
            // result.
            view.render();
        }
        heading.setVisibility(View.VISIBLE);
        adapter.add(list);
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
        // The closed ad's view is removed from the adapter; the heading is left as it is.
        adapter.remove(view);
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
