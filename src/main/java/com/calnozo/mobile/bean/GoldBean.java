package com.calnozo.mobile.bean;

import java.io.Serializable;

/**
 * A coin reward: getCoin = coins just granted, coin = new balance, coinToBalance = its cash value.
 */
public class GoldBean implements Serializable {
    private int getCoin;
    private int coin;
    private String coinToBalance;

    public int getGetCoin() {
        return getCoin;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinToBalance() {
        return coinToBalance;
    }
}
