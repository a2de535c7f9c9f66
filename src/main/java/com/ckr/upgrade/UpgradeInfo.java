/*
 * Plain holder that DownloadManager keeps statically and AppTracker reads for the dialog text and
 * the download.
 */
package com.ckr.upgrade;

/**
 * A newer version the server offers.
 */
public class UpgradeInfo {
    public String title;
    public String newFeature;
    public int upgradeType;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public long fileSize;
}
