package com.calnozo.mobile.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up from 0 in a TextView.
 */
public class NumAnim {

    /**
     * Animates textView from 0 to num over duration ms after delay ms. A whole number is shown
     * without decimals, any other with two.
     */
    public static void startAnim(final TextView textView, final double num, long duration, long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double value = num * animation.getAnimatedFraction();
                if (num == Math.rint(num)) {
                    textView.setText(String.valueOf(Math.round(value)));
                } else {
                    textView.setText(String.format("%.2f", value));
                }
            }
        });
        animator.start();
    }
}
