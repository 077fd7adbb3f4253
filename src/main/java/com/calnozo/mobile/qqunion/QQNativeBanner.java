/*
 * refreshAd requests one full-width, auto-height native express ad for the position id, and this
 * object receives the callbacks. On load, the previous adView is released, and the new one is
 * added to the emptied container and rendered. No ad, or a render failure, empties the container,
 * and a user close releases the view.
 */
package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.widget.FrameLayout;

import com.calnozo.mobile.util.LogUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Tencent native express banner: refreshAd loads one into the container, replacing the last one.
 */
public class QQNativeBanner extends QQBanner implements NativeExpressAD.NativeExpressADListener {

    public QQNativeBanner(Activity activity, FrameLayout container) {
        super(activity, container);
    }

    public void refreshAd(String posId) {
        // Each call builds a new NativeExpressAD; callbacks from all of them land in this object.
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, this).loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The previous view is destroyed before adView is overwritten, so it is not lost without
        // being released.
        onDestroy();
        adView = list.get(0);
        container.removeAllViews();
        container.addView(adView);
        // The view is already in the container when render is called.
        adView.render();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.i("QQNativeBanner", "no ad: " + error.getErrorCode() + ", " + error.getErrorMsg());
        container.removeAllViews();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        container.removeAllViews();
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
        // The view is destroyed and the field cleared; the container is not emptied here.
        onDestroy();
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
