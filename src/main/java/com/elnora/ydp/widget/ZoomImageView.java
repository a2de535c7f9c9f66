/*
 * Scales the whole view, not its drawable, by feeding every touch to a ScaleGestureDetector and
 * setting the view's scale and pivot on each scale step.
 */
package com.elnora.ydp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user zooms with two fingers, from its own size up to MAX_SCALE, around the point
 * between them.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector mDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale multiplies the current one and is clamped to the range
                // 1..MAX_SCALE: at scale 2, a factor of 5 gives 4 and a factor of 0.3 gives 1.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), MAX_SCALE));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes only to the detector, so the view handles no clicks of its own.
        return mDetector.onTouchEvent(event);
    }
}
