package com.calnozo.mobile.bean;

/**
 * One target of the share panel: its label and icon.
 */
public class ShareLayoutBean {
    private String name;
    private int icon;

    public ShareLayoutBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
