package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Farm state (getFarmList): the coin balance, seeds and props in hand, and the plots.
 */
public class FarmBean {
    private int coin;
    private int seedNum;
    private int propNum;
    private List<LandListBean> landList;

    public int getCoin() {
        return coin;
    }

    public int getSeedNum() {
        return seedNum;
    }

    public int getPropNum() {
        return propNum;
    }

    public List<LandListBean> getLandList() {
        return landList;
    }

    /**
     * One plot: landId (1..n, sent back by sow, mature and gather), status 0 = empty, 1 = growing,
     * 2 = mature, 3 = gathered; time = seconds until a growing plot matures.
     */
    public static class LandListBean {
        private int landId;
        private int status;
        private long time;

        public int getLandId() {
            return landId;
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }
    }
}
