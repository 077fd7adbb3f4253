package com.calnozo.mobile.event;

/**
 * Posted by WXEntryActivity once the server has bound the WeChat account; WeChatAccountActivity
 * then closes.
 */
public class WeChatBean {
    private final boolean success;

    public WeChatBean(boolean success) {
        this.success = success;
    }
}
