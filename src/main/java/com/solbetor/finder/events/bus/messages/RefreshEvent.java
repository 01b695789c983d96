/*
 * A second RefreshEvent, separate from com.solbetor.finder.events.RefreshEvent, that names kinds
 * of notification data as a list. EventBus delivers by event class, so subscribers of one class
 * never receive the other.
 */
package com.solbetor.finder.events.bus.messages;

import com.solbetor.finder.events.NotificationEvents.EventKind;

import java.util.List;

public class RefreshEvent {
    private final List<EventKind> kinds;

    public RefreshEvent(List<EventKind> kinds) {
        this.kinds = kinds;
    }

    public List<EventKind> getKinds() {
        return kinds;
    }
}
