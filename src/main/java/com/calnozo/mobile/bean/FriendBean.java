package com.calnozo.mobile.bean;

import java.util.List;

/**
 * A page of invited friends (getMyFriend); isNextPage 1 = more pages.
 */
public class FriendBean {
    private List<InviteFriendsListBean> inviteFriendsList;
    private int isNextPage;

    public List<InviteFriendsListBean> getInviteFriendsList() {
        return inviteFriendsList;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    /** An invited friend: avatar relative to baseurl, nickname, the date they joined. */
    public static class InviteFriendsListBean {
        private String avatar;
        private String nickName;
        private String createTime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
