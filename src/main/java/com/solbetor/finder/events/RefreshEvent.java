/*
 * StandardActivity.broadcastEvents posts this on the default EventBus, and each scope in the array
 * names one part of the screens to refresh.
 */
package com.solbetor.finder.events;

/**
 * Asks the screens to refresh the parts named by its scopes.
 */
public class RefreshEvent {
    public enum Scope {
        Favorites, Location
    }

    private final Scope[] scopes;

    public RefreshEvent(Scope[] scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopes() {
        return scopes;
    }
}
