/*
 * Creates one AppTracker and registers it for every activity's lifecycle; getAppTracker() returns
 * null until init has run, which MyApplication does in onCreate.
 */
package com.ckr.upgrade;

import android.app.Application;

import com.ckr.upgrade.util.AppTracker;

public class UpgradeManager {
    private static AppTracker sAppTracker;

    /**
     * Registers the tracker that knows the activity in front.
     */
    public static void init(Application application) {
        sAppTracker = new AppTracker();
        application.registerActivityLifecycleCallbacks(sAppTracker);
    }

    public static AppTracker getAppTracker() {
        return sAppTracker;
    }
}
