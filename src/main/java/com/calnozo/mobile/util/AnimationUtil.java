/*
 * Builds property animations for views. floatAnim starts a repeating vertical bob, and tada
 * returns a one-second scale and rotation wobble that the caller must start.
 */
package com.calnozo.mobile.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Attention animations for reward bubbles.
 */
public class AnimationUtil {

    /** Lets the view bob up and down without end, starting after delay ms. */
    public static void floatAnim(View view, int delay) {
        // translationY is in pixels: the view rises 12 (negative is up) and comes back to 0, so
        // each repeat starts where the last one ended.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -12f, 0f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.start();
    }

    /** A shake-and-grow of one second; the caller sets the repeats and starts it. */
    public static ObjectAnimator tada(View view) {
        // Keyframe fractions apply to the 1000 ms duration: the view shrinks to 0.9 at 100 ms,
        // grows to 1.1 by 300 ms, holds until 700 ms and returns to 1 at 1000 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(1f, 1f));
        // The rotation swings between -3 and 3 degrees every 200 ms from 100 ms to 900 ms, then
        // returns to 0.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -3f), Keyframe.ofFloat(.3f, 3f),
                Keyframe.ofFloat(.5f, -3f), Keyframe.ofFloat(.7f, 3f), Keyframe.ofFloat(.9f, -3f),
                Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(1000);
    }
}
