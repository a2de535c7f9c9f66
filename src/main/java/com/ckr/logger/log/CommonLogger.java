/*
 * Forwards debug messages to Android's Log under the given tag.
 */
package com.ckr.logger.log;

import android.util.Log;

public class CommonLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
