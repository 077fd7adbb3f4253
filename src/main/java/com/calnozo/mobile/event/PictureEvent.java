package com.calnozo.mobile.event;

import java.util.List;

/**
 * Sticky event that opens the picture/video list. paths are the files to list; null means the
 * list scans the media store itself.
 */
public class PictureEvent {
    private List<String> paths;

    public PictureEvent(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getPaths() {
        return paths;
    }
}
