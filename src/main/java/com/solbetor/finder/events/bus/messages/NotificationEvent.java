package com.solbetor.finder.events.bus.messages;

/** Posted after a push notification was shown. */
public class NotificationEvent {
}
