/*
 * A plain mutable holder for one app's details, filled through its setters and read back through
 * its getters. It has no logic and no checks, so any value, including a null name or a null icon,
 * is stored as given. fastjson serialises it through its getters, and getAppIcon is marked to be
 * skipped there.
 */
package com.calnozo.mvplibrary.entity;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One installed app: its names, icon and the sizes the scan measured (bytes).
 */
public class AppInfoEntity {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable appIcon;
    private long installTime;
    /** 0 for the accelerate list, 1 for the power-saving list. */
    private int anim;
    /**
     * The sizes are long, so a size past 2,147,483,647 bytes does not overflow as it would in an
     * int.
     */
    private long cacheSize;
    private long dataSize;
    private long codeSize;
    /**
     * Selection state for a list row; it defaults to false, so a new entry starts unchecked.
     */
    private boolean checked;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** Not part of the JSON the lists are sent as: a Drawable does not serialise. */
    @JSONField(serialize = false)
    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    /**
     * anim is an unchecked int, so values other than 0 and 1 are kept exactly as set.
     */
    public int getAnim() {
        return anim;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
