/*
 * Empty interface in the network API package; it declares no methods.
 */
package com.calnozo.mobile.netdata.api;

public interface CacheProviders {
}
