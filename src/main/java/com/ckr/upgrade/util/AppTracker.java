/*
 * Lifecycle callbacks keep the resumed activity in one field, and showDialog builds the upgrade
 * dialog on it from the info DownloadManager holds; the positive button starts the download, the
 * negative one only closes the dialog.
 */
package com.ckr.upgrade.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.ckr.upgrade.DownloadManager;
import com.ckr.upgrade.UpgradeInfo;

/**
 * Follows the activity in front, where the upgrade dialog shows.
 */
public class AppTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The resumed activity, or null between a pause and the next resume.
     */
    private Activity mTopActivity;

    /**
     * With cancelable false, back and touches outside do not close the dialog, so only its buttons
     * do.
     */
    public void showDialog(boolean cancelable) {
        Activity activity = mTopActivity;
        // With no activity in front, e.g. while the app is in the background, the call is dropped,
        // not queued.
        if (activity == null) {
            return;
        }
        DownloadManager downloadManager = DownloadManager.with(activity);
        // Reads the static info, so setUpgradeInfo must have run before showDialog.
        UpgradeInfo info = downloadManager.getUpgradeInfo();
        new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage("V" + info.versionName + "\n" + info.newFeature)
                .setPositiveButton("立即升级", (dialog, which) -> downloadManager.download())
                .setNegativeButton("以后再说", null)
                .setCancelable(cancelable)
                .show();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is the tracked one, so a pause of another activity
        // cannot drop the one in front.
        if (mTopActivity == activity) {
            mTopActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
