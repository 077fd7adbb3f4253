package com.calnozo.mobile.bean;

/**
 * Promotion task page (getMoreTask).
 */
public class MoreTaskBean {
}
