/*
 * Pairs an EventType with an optional untyped payload; the one-argument constructor leaves the
 * payload null, so receivers must check and cast it.
 */
package com.evlalin.steden.api;

public class BusEvent {
    private EventType type;
    private Object payload;

    public BusEvent(EventType type) {
        this(type, null);
    }

    public BusEvent(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public EventType getType() {
        return type;
    }
}
