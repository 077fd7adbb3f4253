/*
 * Animates the ripple from time stamps rather than an Animator. start runs mCreateCircle, which
 * records the current time, invalidates and reposts itself every mSpeed ms while mIsRunning is
 * true. onDraw turns each stamp's age into a fraction of mDuration and sets the circle's radius
 * and alpha from it. It drops stamps that have reached 1 and keeps redrawing about every 16 ms
 * while any remain. mCircles is touched by the runnable and by onDraw, both through the view's
 * post and invalidate.
 */
package com.calnozo.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles that grow from the centre and fade out. While running, a new circle starts
 * every speed ms and each one lives duration ms.
 */
public class WaveView extends View {
    private long mDuration = 2000;
    private int mSpeed = 500;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start times of the circles on screen. */
    private final List<Long> mCircles = new ArrayList<>();
    private boolean mIsRunning;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                mCircles.add(System.currentTimeMillis());
                invalidate();
                // The delay is read on every run, so a setSpeed call takes effect from the next
                // circle on.
                postDelayed(this, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        // The guard stops a second start from adding a second chain of posts, which would double
        // the circle rate.
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    /** Stops at once and clears every circle. */
    public void stopImmediately() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
        mCircles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int color = mPaint.getColor();
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            // For example, with mDuration 2000, a circle 500 ms old has fraction 0.25. Its radius
            // is maxRadius times the interpolated 0.25, and its alpha is 191.
            float fraction = (now - iterator.next()) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * mInterpolator.getInterpolation(fraction), mPaint);
        }
        // setAlpha rewrites the alpha of the paint's colour, so the saved colour is put back;
        // otherwise the last circle's fade would carry into later frames.
        mPaint.setColor(color);
        if (!mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
