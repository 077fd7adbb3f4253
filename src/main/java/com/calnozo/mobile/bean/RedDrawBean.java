package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Welfare red envelopes (getRedDraw): draw times, notices, envelopes, share texts.
 */
public class RedDrawBean {
    private int drawTimes;
    private String title;
    private List<String> winNoticeList;
    private List<RedEnvelopeListBean> redEnvelopeList;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public int getDrawTimes() {
        return drawTimes;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getWinNoticeList() {
        return winNoticeList;
    }

    public List<RedEnvelopeListBean> getRedEnvelopeList() {
        return redEnvelopeList;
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

    /**
     * A red envelope open for entry: redEnvelopeId (sent back by join), title, money (its amount in
     * yuan, e.g. "8.88"), status 0 = not joined yet, 1 = joined (a video adds one more entry),
     * time = seconds until it is drawn.
     */
    public static class RedEnvelopeListBean {
        private int redEnvelopeId;
        private String title;
        private String money;
        private int status;
        private long time;

        public int getRedEnvelopeId() {
            return redEnvelopeId;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }
    }
}
