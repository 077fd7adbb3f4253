package com.calnozo.mobile.bean;

import java.util.List;

/**
 * The user's red-envelope draws (getMyDaw), newest first.
 */
public class MyDrawBean {
    private List<MyDrawListBean> myDrawList;

    public List<MyDrawListBean> getMyDrawList() {
        return myDrawList;
    }

    /**
     * One envelope the user joined: redEnvelopeId, title, money (the envelope's amount in yuan),
     * times = the user's entries, status 0 = not drawn yet, 1 = won, 2 = not won.
     */
    public static class MyDrawListBean {
        private int redEnvelopeId;
        private String title;
        private String money;
        private int times;
        private int status;

        public int getRedEnvelopeId() {
            return redEnvelopeId;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public int getTimes() {
            return times;
        }

        public int getStatus() {
            return status;
        }
    }
}
