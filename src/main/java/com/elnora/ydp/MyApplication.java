/*
 * Sets up the app-wide statics at startup: its own context, the application for Utils that the
 * storage and toast helpers read, and the upgrade activity tracker; getContext() is null before
 * onCreate.
 */
package com.elnora.ydp;

import android.app.Application;
import android.content.Context;

import com.ckr.common.util.Utils;
import com.ckr.upgrade.UpgradeManager;

public class MyApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Utils.init(this);
        UpgradeManager.init(this);
    }
}
