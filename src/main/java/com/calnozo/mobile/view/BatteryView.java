package com.calnozo.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An upright battery whose fill rises with the height given (0..100); it shows no number, since
 * the battery screen also gives it charging animation steps. The fill turns red at 20% and below.
 */
public class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mLevel;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the fill's height, in percent; values outside 0..100 are drawn at the nearest end. */
    public void setLevelHeight(int percent) {
        mLevel = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = w / 20;
        float capH = h / 12;
        // cap
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mRect.set(w * 0.35f, 0, w * 0.65f, capH);
        canvas.drawRect(mRect, mPaint);
        // body outline
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, capH + stroke / 2, w - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);
        // fill from the bottom
        float inset = stroke * 1.5f;
        float top = capH + inset;
        float bottom = h - inset;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mLevel <= 20 ? Color.parseColor("#FF4D4F") : Color.parseColor("#7CF29C"));
        mRect.set(inset, bottom - (bottom - top) * mLevel / 100f, w - inset, bottom);
        canvas.drawRect(mRect, mPaint);
    }
}
