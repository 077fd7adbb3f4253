/*
 * Draws a progress ring centred in the largest square that fits the view. It first draws a
 * translucent white full circle as the track, then a white arc from the top sized by mProgress,
 * and it redraws whenever setProgress invalidates.
 */
package com.calnozo.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress in percent, from the top, clockwise. Progress above 100 draws a
 * full ring.
 */
public class CircleProgressBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircleProgressBarView(Context context) {
        super(context);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14;
        // The oval is inset by half the stroke so that the stroke's outer edge touches the square.
        // For example, a 280 px square gives a stroke of 20 and an oval from 10 to 270.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // 1% is 3.6 degrees, so 25 sweeps 90 degrees; the -90 start angle puts the arc's start at
        // the top.
        canvas.drawArc(mRect, -90, 3.6f * Math.max(0, Math.min(100, mProgress)), false, mPaint);
    }
}
