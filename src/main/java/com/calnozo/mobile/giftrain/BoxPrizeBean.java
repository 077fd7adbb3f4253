package com.calnozo.mobile.giftrain;

/**
 * What an opened red packet holds: amount coins (1 to 3, by the packet's award id).
 */
public class BoxPrizeBean {
    public int amount;

    public BoxPrizeBean(BoxInfo box) {
        this.amount = 1 + box.getAwardId() % 3;
    }
}
