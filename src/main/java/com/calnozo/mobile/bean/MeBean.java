/*
 * Carries the Me tab's reply as private fields read through getters. There are no setters, so the
 * values are whatever the JSON parser put in. Absent keys leave the int fields at 0 and the String
 * fields null, so callers should expect null text.
 */
package com.calnozo.mobile.bean;

/**
 * Me tab data (getMeIndex); avatar is relative to baseurl, isRead = unread feedback replies,
 * receiveCoin = all coins earned so far.
 */
public class MeBean {
    private String nickName;
    private String inviteCode;
    private int coin;
    /**
     * The balance stays as the text the server sent, while the coin counts are ints.
     */
    private String withdrawBalance;
    private int todayCoin;
    private int receiveCoin;
    private String fromInviteCode;
    private String qq;
    private String avatar;
    private int isRead;
    private int advertTime;
    private String businessContacts;

    public String getNickName() {
        return nickName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getCoin() {
        return coin;
    }

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getReceiveCoin() {
        return receiveCoin;
    }

    public String getFromInviteCode() {
        return fromInviteCode;
    }

    public String getQq() {
        return qq;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getAdvertTime() {
        return advertTime;
    }

    public String getBusinessContacts() {
        return businessContacts;
    }

}
