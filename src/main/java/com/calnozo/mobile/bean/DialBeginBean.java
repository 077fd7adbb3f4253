package com.calnozo.mobile.bean;

/**
 * Result of one lucky draw (getLuckyData): the dial won, draws left, prize type 1 coins / 3 box /
 * other invite.
 */
public class DialBeginBean {
    private int dialId;
    private int times;
    private int type;
    private int getCoin;

    public int getDialId() {
        return dialId;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public int getGetCoin() {
        return getCoin;
    }
}
