package com.calnozo.mobile.constant;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Turns a request's parameters into the string HttpData encrypts and sends.
 */
public class ParamUtil {

    /** The map as a JSON object. */
    public static String getParam(Map map) {
        return JSON.toJSONString(map);
    }
}
