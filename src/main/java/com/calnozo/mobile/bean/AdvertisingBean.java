package com.calnozo.mobile.bean;

/**
 * Which ad platform serves an ad place: 0 none, 1 Pangle, 2 Tencent (getAdvertising).
 */
public class AdvertisingBean {
    private int adPlatform;

    public int getAdPlatform() {
        return adPlatform;
    }
}
