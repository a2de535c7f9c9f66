/*
 * One global-layout listener on rootView's tree measures the window height on every layout pass
 * and sets the views' visibility from it; enable() sets the views and starts listening, cancel()
 * stops. The constructor switches the window to resize mode so the keyboard changes that height.
 */
package com.elnora.ydp.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hides the given views while the soft keyboard covers more than offset pixels of rootView, and
 * shows them again when it goes. The window resizes for the keyboard, so the height its content
 * loses is what the keyboard covers.
 */
public class FitsKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mRootView;
    private final int mOffset;
    private View[] mViews = new View[0];
    /**
     * The tallest height seen so far, taken as the height without the keyboard; it starts at 0 and
     * only grows.
     */
    private int mFullHeight;

    public FitsKeyboard(View rootView, Window window) {
        this(rootView, window, 0);
    }

    public FitsKeyboard(View rootView, Window window, int offset) {
        mRootView = rootView;
        mOffset = offset;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void enable(View... views) {
        // Replaces any earlier views; calling it with no views hides nothing.
        mViews = views;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void cancel() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // getRootView() gives the window's top view, whose height shrinks while the resized window
        // makes room for the keyboard.
        int height = mRootView.getRootView().getHeight();
        mFullHeight = Math.max(mFullHeight, height);
        // E.g. a full height of 1920, a current height of 1100 and offset 0 give a difference of
        // 820, so the views hide; back at 1920 the difference is 0 and they show.
        int visibility = mFullHeight - height > mOffset ? View.GONE : View.VISIBLE;
        for (View view : mViews) {
            // Null entries in the array are skipped.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
