package com.calnozo.mobile.pangolin;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The banner the screens build and forget: the constructor loads it and shows it in the container.
 */
public class PangolinBanner2 extends PangolinBanner {

    public PangolinBanner2(Activity activity, int widthDp, FrameLayout container, String codeId) {
        super(activity, widthDp, container, codeId);
    }
}
