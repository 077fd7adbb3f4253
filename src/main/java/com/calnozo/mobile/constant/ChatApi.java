package com.calnozo.mobile.constant;

/**
 * Settings: the channel this build belongs to, the app server and the WeChat API host. Not final,
 * so the tests and the start command can point them at the server stand-in.
 */
public class ChatApi {
    /** Channel of this build; "4010" shows the agreement dialog on first launch. */
    public static String channelid = "4010";
    /** The app server (ends with "/"); read once, when HttpData is first loaded. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /** Where the WeChat OAuth calls go. */
    public static String WX_API_HOST = "http://127.0.0.1:8080";
}
