/*
 * A game as the server sends it, filled by Gson from the id, name and url keys.
 */
package com.solbetor.finder.entities.games;

/** A game the player can open. */
public class GameEntry {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * GameNavigator opens this address in the browser.
     */
    public String getUrl() {
        return url;
    }
}
