/*
 * Immutable message pairing a status code with a numeric user id; the test receives it through
 * EventBus.
 */
package com.cx.coolim.ui.message.multi;

/**
 * whatType 10001: userId was removed from the group.
 */
public class EventGroupStatus {
    public final int whatType;
    public final int userId;

    public EventGroupStatus(int whatType, int userId) {
        this.whatType = whatType;
        this.userId = userId;
    }
}
