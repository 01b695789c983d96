/*
 * A social network entry with a numeric id, a name and a link, exposed through getters only.
 */
package com.solbetor.finder.entities.unsorted;

/** A social network. */
public class SocialMedia {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
