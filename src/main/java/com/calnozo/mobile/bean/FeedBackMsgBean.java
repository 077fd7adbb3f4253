package com.calnozo.mobile.bean;

import java.util.List;

/**
 * The user's feedback with the replies to it (getFeedBackMsg), newest first.
 */
public class FeedBackMsgBean {
    private List<FeedBackListBean> feedBackList;

    public List<FeedBackListBean> getFeedBackList() {
        return feedBackList;
    }

    /**
     * One feedback: its text, when it was sent, and the reply ("" until there is one).
     */
    public static class FeedBackListBean {
        private String content;
        private String createTime;
        private String reply;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }
    }
}
