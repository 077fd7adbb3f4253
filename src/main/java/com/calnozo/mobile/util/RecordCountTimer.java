/*
 * Counts down on the main looper. start resets count, calls onStart and draws the first number at
 * once. Each tick draws the current count, decrements it and posts the next tick a second later,
 * and the tick that finds 0 calls onFinish. The listener is called without a null check, so
 * setOnCountTimerListener must come before start.
 */
package com.calnozo.mobile.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * A 3-2-1 countdown shown in an image view, one number a second, then onFinish.
 */
public class RecordCountTimer {
    private static final int FROM = 3;

    private final ImageView mView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountTimerListener listener;
    private int count;

    public RecordCountTimer(ImageView view) {
        this.mView = view;
    }

    public void setOnCountTimerListener(OnCountTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        count = FROM;
        listener.onStart();
        tick();
    }

    /**
     * With FROM = 3 the view shows 3, then 2, then 1, a second apart, and onFinish comes about
     * three seconds after start.
     */
    private void tick() {
        if (count == 0) {
            listener.onFinish();
            return;
        }
        mView.setImageBitmap(number(count));
        count--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    /** The number drawn in white on a clear square. */
    private static Bitmap number(int n) {
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(140);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(String.valueOf(n), 80, 130, paint);
        return bitmap;
    }

    public interface OnCountTimerListener {
        void onStart();

        void onFinish();
    }
}
