/*
 * The upgrade info sits in a static field, so every instance from with() sees what the last
 * setUpgradeInfo stored; setUpgradeInfo must run before download(), which builds the system
 * download request from the info's apk URL, title and version name.
 */
package com.ckr.upgrade;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Keeps the offered upgrade and hands its apk to the system's download service.
 */
public class DownloadManager {
    /**
     * Static, so the info outlives the instance that set it.
     */
    private static UpgradeInfo sUpgradeInfo;
    private final Context mContext;

    private DownloadManager(Context context) {
        // Keeps the application context, so an instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static DownloadManager with(Context context) {
        return new DownloadManager(context);
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        sUpgradeInfo = upgradeInfo;
    }

    public UpgradeInfo getUpgradeInfo() {
        return sUpgradeInfo;
    }

    /**
     * Saves to the app's external Downloads files directory as upgrade-<versionName>.apk, e.g.
     * upgrade-1.2.0.apk for version 1.2.0, and returns the id the system gives the queued
     * download.
     */
    public long download() {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(
                Uri.parse(sUpgradeInfo.apkUrl))
                .setTitle(sUpgradeInfo.title)
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                        "upgrade-" + sUpgradeInfo.versionName + ".apk");
        return ((android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(request);
    }
}
