/*
 * Adds nothing to the design library button; its two-argument constructor is the one layout
 * inflation calls, so the class can be declared in XML.
 */
package com.ckr.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's checkable image button, for the app's layouts.
 */
public class CheckableImageButton extends android.support.design.widget.CheckableImageButton {

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
