package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Lucky draw page (getLucky): the dial prizes, winners' notices, draws left, share texts.
 */
public class LuckyBean {
    private List<DialListBean> dialList;
    private List<NoticeListBean> noticeList;
    private int times;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public List<DialListBean> getDialList() {
        return dialList;
    }

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public int getTimes() {
        return times;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** A prize on the dial; img is relative to baseurl. */
    public static class DialListBean {
        private String title;
        private String img;
        private int dialId;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getDialId() {
            return dialId;
        }
    }

    /** A winner's notice. */
    public static class NoticeListBean {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** Invite progress of the draw. */
    public static class DialInviteBean {
        /** An invited user. */
        public static class InviteListBean {
        }
    }
}
