/*
 * Flips an EditText between masked and plain text from a checkable toggle, so a click handler
 * needs only this one call.
 */
package com.ckr.common.util;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.ckr.common.widget.CheckableImageButton;

public class EditUtil {

    /**
     * Shows the password in editText when it is hidden and hides it when it shows, keeping the
     * cursor where it was. The toggle is checked while the password shows.
     */
    public static void passwordVisibilityToggleRequested(CheckableImageButton toggle, EditText editText,
                                                         boolean shouldSkipAnimations) {
        int selection = editText.getSelectionEnd();
        // A password transformation means the text is masked now, so show is true and the method
        // is removed; any other method, or none, puts masking back.
        boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(show ? null : PasswordTransformationMethod.getInstance());
        toggle.setChecked(show);
        if (shouldSkipAnimations) {
            toggle.jumpDrawablesToCurrentState();
        }
        // A new transformation method re-sets the shown text, which can lose the cursor, so the
        // selection end read first is restored.
        editText.setSelection(selection);
    }
}
