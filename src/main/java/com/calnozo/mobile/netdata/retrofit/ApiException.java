package com.calnozo.mobile.netdata.retrofit;

import com.calnozo.mobile.base.BaseHttpResult;
import com.calnozo.mobile.event.ExceptionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A reply the server refused (code other than 200). The message is the server's; the screens
 * that subscribe to ExceptionEvent show it.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(BaseHttpResult result) {
        super(result.getMessage());
        code = result.getCode();
        EventBus.getDefault().post(new ExceptionEvent(result.getMessage()));
    }

    public int getCode() {
        return code;
    }
}
