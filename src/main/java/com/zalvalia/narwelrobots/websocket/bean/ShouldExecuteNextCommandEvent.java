package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Posted when a reply to this device's command arrives, releasing the next queued command.
 */
public class ShouldExecuteNextCommandEvent {

    /**
     * The value is fixed at construction and has no setter, so each event carries a single answer.
     */
    private boolean should;

    public ShouldExecuteNextCommandEvent(boolean should) {
        this.should = should;
    }

    public boolean isShould() {
        return should;
    }

    @Override
    public String toString() {
        return "ShouldExecuteNextCommandEvent{" +
                "should=" + should +
                '}';
    }
}
