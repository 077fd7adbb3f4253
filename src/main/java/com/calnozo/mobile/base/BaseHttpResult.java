package com.calnozo.mobile.base;

/**
 * The server's reply envelope: code 200 = success, message (never null), attr = the payload.
 */
public class BaseHttpResult<T> {
    private int code;
    private String message;
    private T attr;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getAttr() {
        return attr;
    }

    @Override
    public String toString() {
        return "BaseHttpResult{code=" + code + ", message=" + message + ", attr=" + attr + "}";
    }
}
