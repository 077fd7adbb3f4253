/*
 * Holds the user's id, settings and profile fields as parsed from the server. Only avatar and
 * nickName can be changed locally, through their setters.
 */
package com.calnozo.mobile.bean;

/**
 * The logged-in user, the reply of getSplash; kept in MyApplication.userBean.
 */
public class ActivateBean {
    private int userId;
    private int stepSwitch;
    /**
     * Prefix for image paths sent relative to it, such as target icons and avatars.
     */
    private String baseurl;
    private String shareUrl;
    private String inviteCode;
    private String avatar;
    private String nickName;

    public int getUserId() {
        return userId;
    }

    public int getStepSwitch() {
        return stepSwitch;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * nickName can be set but has no getter in this class.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
