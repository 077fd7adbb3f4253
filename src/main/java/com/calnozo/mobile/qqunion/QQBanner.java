/*
 * Base for banners that show a native express view in a container. Subclasses set adView, and
 * onDestroy destroys it and clears the field, so a second call does nothing.
 */
package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * A Tencent banner shown in a container; onDestroy releases it.
 */
public class QQBanner {
    protected final Activity activity;
    protected final FrameLayout container;
    /**
     * The view currently shown; null when there is none.
     */
    protected NativeExpressADView adView;

    protected QQBanner(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
