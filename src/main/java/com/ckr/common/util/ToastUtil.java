/*
 * Shows short toasts from a string resource or plain text on the held application's context, so no
 * activity is needed.
 */
package com.ckr.common.util;

import android.widget.Toast;

public class ToastUtil {

    public static void toast(int resId) {
        toast(Utils.getApp().getString(resId));
    }

    public static void toast(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
