package com.calnozo.mobile.event;

/**
 * Posted by ScreenShoot once the share image is written; carries its file path.
 */
public class FileNameEvent {
    private final String name;

    public FileNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
