/*
 * Stand-in for Tencent's ad SDK (com.qq.e): set-up does nothing; no ad is fetched.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
