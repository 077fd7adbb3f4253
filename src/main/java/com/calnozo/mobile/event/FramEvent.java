/*
 * Event object that holds one isLand flag, set on creation and changeable afterwards.
 */
package com.calnozo.mobile.event;

public class FramEvent {
    private boolean isLand;

    public FramEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
