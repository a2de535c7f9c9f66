/*
 * Opens the agreement or policy URL in its own screen with the bridge flag false, so the page gets
 * no HybridPlugin.
 */
package com.elnora.ydp.web;

import android.app.Activity;

/**
 * The service agreement and privacy policy pages, without the app's bridge.
 */
public class PrivacyAndServiceActivity extends WebActivity {

    public static void start(Activity activity, String url) {
        start(activity, PrivacyAndServiceActivity.class, url, false);
    }
}
