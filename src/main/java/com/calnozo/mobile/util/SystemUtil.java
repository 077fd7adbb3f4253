package com.calnozo.mobile.util;

import android.content.Context;
import android.os.Build;

import com.calnozo.mobile.constant.SharedPreferenceHelper;

/**
 * Device facts sent at login.
 */
public class SystemUtil {

    /** The stable device id, kept by SharedPreferenceHelper. */
    public static String getOnlyOneId(Context context) {
        return SharedPreferenceHelper.getDeviceId(context);
    }

    /** The phone model, e.g. "Pixel 6". */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
