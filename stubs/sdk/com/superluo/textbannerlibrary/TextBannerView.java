/*
 * Stand-in for TextBannerView (com.superluo.textbannerlibrary): a small working replacement, a
 * ViewFlipper of one TextView per line that shows the next line every 3 s between
 * startViewAnimator() and stopViewAnimator() (main-looper Handler).
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends ViewFlipper {
    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One line per entry, each with the icon drawn at sizeDp on the side given by direction
     * (Gravity.LEFT, TOP, RIGHT or BOTTOM).
     */
    public void setDatasWithDrawableIcon(List<String> datas, Drawable drawable, int sizeDp, int direction) {
        removeAllViews();
        int size = Math.round(sizeDp * getResources().getDisplayMetrics().density);
        for (String line : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (drawable != null) {
                Drawable icon = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable;
                icon.setBounds(0, 0, size, size);
                textView.setCompoundDrawablePadding(size / 2);
                textView.setCompoundDrawables(direction == Gravity.LEFT ? icon : null, direction == Gravity.TOP ? icon : null,
                        direction == Gravity.RIGHT ? icon : null, direction == Gravity.BOTTOM ? icon : null);
            }
            addView(textView);
        }
    }

    /** The lines without an icon; direction only matters with an icon. */
    public void setDatasWithDrawableIcon(List<String> datas, int direction) {
        setDatasWithDrawableIcon(datas, null, 0, direction);
    }

    public void startViewAnimator() {
        if (!started) {
            started = true;
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        started = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopViewAnimator();
    }
}
