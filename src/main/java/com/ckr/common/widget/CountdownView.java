/*
 * performClick starts a 60-step countdown that run() advances once a second through the view's
 * message queue, until resetState() restores the saved label.
 */
package com.ckr.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A "send code" button: a click disables it and counts the seconds down on it, then it comes back.
 */
public class CountdownView extends AppCompatButton implements Runnable {
    private static final int TOTAL_SECONDS = 60;
    private final CharSequence mText;
    private int mSeconds;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label from the layout, kept so resetState can put it back after the seconds
        // overwrite it.
        mText = getText();
    }

    @Override
    public boolean performClick() {
        setEnabled(false);
        mSeconds = TOTAL_SECONDS;
        // Called directly so the first number shows at once, not a second later.
        run();
        return super.performClick();
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            resetState();
        } else {
            // Shows, then decrements: the first call shows 60s, the sixtieth shows 1s, and the
            // next call, at zero, resets.
            setText(mSeconds-- + "s");
            postDelayed(this, 1000);
        }
    }

    /**
     * Stops the countdown and restores the button.
     */
    public void resetState() {
        // Removing the pending callback first stops a queued run() from writing a number back over
        // the restored label.
        removeCallbacks(this);
        setText(mText);
        setEnabled(true);
    }
}
