package com.calnozo.mobile.bean;

/**
 * Sports state (getSports): sex 0 = not set, 1 = male, 2 = female; isApply / isGather 1 when
 * today is applied for / its coins gathered; sportsCoin = coins a gather gives; coin = balance.
 */
public class SportsBean {
    private int sex;
    private int isApply;
    private int isGather;
    private int sportsCoin;
    private int coin;

    public int getSex() {
        return sex;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsGather() {
        return isGather;
    }

    public int getSportsCoin() {
        return sportsCoin;
    }

    public int getCoin() {
        return coin;
    }
}
