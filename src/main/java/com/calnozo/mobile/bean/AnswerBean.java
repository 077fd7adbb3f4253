package com.calnozo.mobile.bean;

/**
 * Quiz state (getAnswer): coins, energy, and 1 when the red package can be claimed.
 */
public class AnswerBean {
    private int coin;
    private int physical;
    private int isAnswerReward;

    public int getCoin() {
        return coin;
    }

    public int getPhysical() {
        return physical;
    }

    public int getIsAnswerReward() {
        return isAnswerReward;
    }
}
