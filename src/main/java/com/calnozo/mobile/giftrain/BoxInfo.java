package com.calnozo.mobile.giftrain;

/**
 * One red packet of a rain: its award id and a label.
 */
public class BoxInfo {
    private int awardId;
    private String voucher;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
