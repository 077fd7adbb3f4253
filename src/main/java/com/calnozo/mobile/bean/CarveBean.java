package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Carve gold page (getCarveGold): up to five users to carve from, and the user's coins.
 */
public class CarveBean {
    private List<CarveUserBean> carveUserList;
    private int coin;

    public List<CarveUserBean> getCarveUserList() {
        return carveUserList;
    }

    public int getCoin() {
        return coin;
    }

    /** A user to carve from; the avatar is relative to baseurl. */
    public static class CarveUserBean {
        private int uid;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
