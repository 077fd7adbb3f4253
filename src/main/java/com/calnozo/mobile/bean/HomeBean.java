/*
 * Mirrors the home tab's reply field for field. Every value comes from parsing and is exposed
 * read-only through getters, with one nested type for banner targets.
 */
package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Home tab data (getHome). time = chest countdown (0 = open), lastRedPacketTime 0 = red-packet
 * rain ready.
 */
public class HomeBean {
    private int guardDay;
    private int coin;
    private int time;
    private int lastRedPacketTime;
    /**
     * Reuses ServiceBean's task item type, so tasks shown on the home tab have the same shape as
     * those on the service page.
     */
    private List<ServiceBean.MoreTaskListBean> moreTaskList;
    private int isJoinMoreTask;
    private int isLottery;
    private int lotteryCoin;
    /**
     * Element type is the nested targetBanner, named in lowercase as it stands.
     */
    private List<targetBanner> targetBannerList;
    private int advertTime;
    private int isRandom;
    private int status;
    private int isSpeedAward;
    /**
     * Read-only like every other field here.
     */
    private int taskId;

    public int getGuardDay() {
        return guardDay;
    }

    public int getCoin() {
        return coin;
    }

    public int getTime() {
        return time;
    }

    public int getLastRedPacketTime() {
        return lastRedPacketTime;
    }

    public List<ServiceBean.MoreTaskListBean> getMoreTaskList() {
        return moreTaskList;
    }

    public int getIsJoinMoreTask() {
        return isJoinMoreTask;
    }

    public int getIsLottery() {
        return isLottery;
    }

    public int getLotteryCoin() {
        return lotteryCoin;
    }

    public List<targetBanner> getTargetBannerList() {
        return targetBannerList;
    }

    public int getAdvertTime() {
        return advertTime;
    }

    public int getIsRandom() {
        return isRandom;
    }

    public int getStatus() {
        return status;
    }

    public int getIsSpeedAward() {
        return isSpeedAward;
    }

    public int getTaskId() {
        return taskId;
    }

    /** A banner target: type 1 water clock, 2-8 the target cards. */
    public static class targetBanner {
        private int type;
        /** Banner image path under the user's baseurl. */
        private String icon;

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }
}
