package com.calnozo.mobile.event;

/**
 * Posted by ApiException when the server refuses a call; carries the server's message.
 */
public class ExceptionEvent {
    private final String message;

    public ExceptionEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
