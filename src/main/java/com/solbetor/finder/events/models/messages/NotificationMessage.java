/*
 * Carries a single notification event kind that is fixed when the message is constructed.
 */
package com.solbetor.finder.events.models.messages;

import com.solbetor.finder.events.NotificationEvents.EventKind;

public class NotificationMessage {
    private final EventKind kind;

    public NotificationMessage(EventKind kind) {
        this.kind = kind;
    }

    public EventKind getKind() {
        return kind;
    }
}
