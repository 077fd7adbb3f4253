package com.calnozo.mobile.bean;

/**
 * Permission page (getPermission).
 */
public class PermissionBean {
}
