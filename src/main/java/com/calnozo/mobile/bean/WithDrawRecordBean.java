package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Withdrawal history (getWithDrawRecord), newest first.
 */
public class WithDrawRecordBean {
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * One withdrawal: money in yuan, when it was asked for, and its state as text (e.g. 审核中).
     */
    public static class RecordListBean {
        private String money;
        private String createTime;
        private String status;

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
