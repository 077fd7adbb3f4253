package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Check-in card page (getHomeCard): targets, banners and the recommended target.
 */
public class CardBean {
    private List<RecTargetBean> targetList;
    private List<RecTargetBean> bannerList;
    private RecTargetBean recTarget;

    public List<RecTargetBean> getTargetList() {
        return targetList;
    }

    public List<RecTargetBean> getBannerList() {
        return bannerList;
    }

    public RecTargetBean getRecTarget() {
        return recTarget;
    }

    /** A check-in target; type 1 water, 2-8 the target cards. The icon is relative to the user's baseurl. */
    public static class RecTargetBean {
        private String icon;
        private int type;
        private String title;

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
