package com.zalbevik.ringtone.network.entity;

/**
 * An EventBus message between screens; "BBB" starts the task centre's VIP status wait.
 */
public class ActivityFinishEvent {
    private final String message;

    public ActivityFinishEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
