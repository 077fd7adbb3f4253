package com.calnozo.mvplibrary.bean;

/**
 * Posted by the app scan for each app it measures: that app's cache size in bytes.
 */
public class FileSizeEvent {
    private final long size;

    public FileSizeEvent(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
