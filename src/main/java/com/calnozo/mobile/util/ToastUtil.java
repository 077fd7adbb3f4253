package com.calnozo.mobile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calnozo.mobile.MyApplication;

/**
 * Short toasts, callable from any thread (HttpData calls it from a worker thread with a null
 * context): shown at once on the main thread, else posted to it; the application stands in for
 * a missing context.
 */
public class ToastUtil {
    public static void showTip(String msg) {
        showTip(null, msg);
    }

    public static void showTip(Context context, final String msg) {
        final Context ctx = context != null ? context.getApplicationContext() : MyApplication.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
