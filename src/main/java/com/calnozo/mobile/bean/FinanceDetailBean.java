package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Coin and cash history (getAccountDetails), one page, newest first; isNextPage 1 = more pages.
 */
public class FinanceDetailBean {
    private List<DetailListBean> detailList;
    private int isNextPage;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    /**
     * One credit or withdrawal: what it was, when, and the signed amount with its unit
     * (e.g. "+100金币", "-1.00元").
     */
    public static class DetailListBean {
        private String title;
        private String createTime;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }
    }
}
