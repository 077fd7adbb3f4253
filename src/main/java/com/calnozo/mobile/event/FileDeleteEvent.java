package com.calnozo.mobile.event;

/**
 * Posted after files were deleted from a list: type 1 pictures, 2 videos, 3 audio; size in bytes.
 */
public class FileDeleteEvent {
    private int type;
    private long size;

    public FileDeleteEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
