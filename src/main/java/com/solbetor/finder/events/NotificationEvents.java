/*
 * Groups the kinds of notification data that NotificationMessage and the bus RefreshEvent name:
 * the message count, the promotion list and the games.
 */
package com.solbetor.finder.events;

public class NotificationEvents {
    public enum EventKind {
        MessageCount, PromotionList, Games
    }
}
