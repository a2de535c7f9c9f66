/*
 * Reads and writes string settings in one private SharedPreferences file, opened from the
 * application that Utils holds.
 */
package com.ckr.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. MMKV's native library does not load on the JVM host the app is tested
 * on, so the keys are kept in SharedPreferences.
 */
public class MMKVHelper {

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() commits in memory at once and writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Needs Utils.init to have run, since the file is opened from the held application on every
     * call.
     */
    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }
}
