/*
 * Event object that carries the isLand flag and, optionally, a cache size. The one-argument
 * constructor leaves cacheSizes at its default, so a receiver reads 0 when no size was given.
 */
package com.calnozo.mobile.event;

public class FileClearEvent {
    private boolean isLand;
    private long cacheSizes;

    public FileClearEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public FileClearEvent(boolean isLand, long cacheSizes) {
        this.isLand = isLand;
        this.cacheSizes = cacheSizes;
    }

    public long getCacheSizes() {
        return cacheSizes;
    }

    public void setCacheSizes(long cacheSizes) {
        this.cacheSizes = cacheSizes;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
