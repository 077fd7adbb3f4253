/*
 * Event object that carries one isLand flag, set on creation and changeable through setLand.
 */
package com.calnozo.mobile.event;

public class AccelerateEvent {
    private boolean isLand;

    public AccelerateEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
