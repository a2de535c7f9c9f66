/*
 * Upgrade reply, filled by the JSON mapper straight into its private fields, so the JSON names
 * must match these field names and unknown names are skipped; the getters only read.
 */
package com.ckr.network.entity;

public class UpgradeResult {
    private boolean isAllowUpdate;
    private int updateMode;
    private int updateStrategy;
    private String title;
    private String newFeature;
    private int versionCode;
    private String versionName;
    private String apkUrl;
    private long fileSize;

    public boolean isIsAllowUpdate() {
        return isAllowUpdate;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public int getUpdateStrategy() {
        return updateStrategy;
    }

    public String getTitle() {
        return title;
    }

    public String getNewFeature() {
        return newFeature;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
