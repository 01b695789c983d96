package com.solbetor.finder.entities.unsorted;

/** A social network and whether this device has granted the app access to it. */
public class SocialMedia {
    private int id;
    private String name;
    private String url;
    private boolean granted;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGranted() {
        return granted;
    }
}
