package com.calnozo.mobile.bean;

/**
 * A red envelope's detail (getRedDetail): title, money (amount in yuan), status 0 = not drawn yet,
 * 1 = the user won, 2 = not won; time = seconds until it is drawn; times = the user's entries;
 * the texts for sharing it (a share adds one entry, getRedDrawAdd).
 */
public class RedDrawDetailBean {
    private String title;
    private String money;
    private int status;
    private long time;
    private int times;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getTimes() {
        return times;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
