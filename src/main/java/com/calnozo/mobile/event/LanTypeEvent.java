/*
 * Event object that carries a single isLand flag, set on creation and changeable through setLand.
 */
package com.calnozo.mobile.event;

public class LanTypeEvent {
    private boolean isLand;

    public LanTypeEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
