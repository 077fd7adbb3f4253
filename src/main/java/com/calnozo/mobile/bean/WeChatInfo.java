package com.calnozo.mobile.bean;

/**
 * The WeChat user's profile (reply of /sns/userinfo); field names are WeChat's JSON keys.
 */
public class WeChatInfo {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
