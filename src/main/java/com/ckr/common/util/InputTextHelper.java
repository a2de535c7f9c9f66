/*
 * Ties a submit-style view to a set of text fields: build() watches every added field, and each
 * text change asks the listener whether the input is complete, then enables or disables the main
 * view by the answer. setMain and setListener must be called before build(), which runs the check
 * once at once.
 */
package com.ckr.common.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Enables the main view while the listener accepts what the added views hold, checked on every
 * change of their text.
 */
public class InputTextHelper implements TextWatcher {
    private final java.util.List<TextView> mViews = new java.util.ArrayList<>();
    private View mMain;
    private OnInputTextListener mListener;

    public interface OnInputTextListener {
        boolean onInputChange(InputTextHelper helper);
    }

    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(TextView view) {
        mViews.add(view);
        return this;
    }

    public InputTextHelper setMain(View main) {
        mMain = main;
        return this;
    }

    public InputTextHelper setListener(OnInputTextListener listener) {
        mListener = listener;
        return this;
    }

    public InputTextHelper build() {
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        // Runs the check before the user types, so the main view starts in the right state; the
        // null argument is never read.
        afterTextChanged(null);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One helper watches all fields, so the listener gets the helper, not the changed text,
        // and must read the fields itself.
        mMain.setEnabled(mListener.onInputChange(this));
    }
}
