package com.calnozo.mobile.qqunion;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * A second Tencent native banner slot (HomeFragment only declares a field of this type).
 */
public class QQ2NativeBanner extends QQNativeBanner {

    public QQ2NativeBanner(Activity activity, FrameLayout container) {
        super(activity, container);
    }
}
