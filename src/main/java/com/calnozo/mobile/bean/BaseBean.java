package com.calnozo.mobile.bean;

/**
 * Reply of the calls whose payload nobody reads.
 */
public class BaseBean {
}
