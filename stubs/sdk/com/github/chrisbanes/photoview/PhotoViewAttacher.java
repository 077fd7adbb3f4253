/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview): no zoom; it reports a tap (a touch
 * that goes down and up without moving) on the shown image, with x and y relative to the image's
 * drawn bounds (the whole view while it has no image). Taps beside the image are not reported.
 */
package com.github.chrisbanes.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private float downX;
    private float downY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        int touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        imageView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                reportTap(event.getX(), event.getY());
                v.performClick();
            }
            return true;
        });
    }

    /** Call after the image changed; the bounds are read at each tap, so nothing is cached. */
    public void update() {
        imageView.invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private void reportTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        RectF rect = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(rect);
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        }
        if (rect.width() <= 0 || rect.height() <= 0 || !rect.contains(x, y)) {
            return;
        }
        photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
    }
}
