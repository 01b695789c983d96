/*
 * Describes a web page entry with titles, a URL, a display location code and a set of icon URLs.
 * When a drawer row carries one of these as its tag, StandardActivity.onMenuItemClick opens getUrl
 * in a browser instead of opening a screen.
 */
package com.solbetor.finder.entities.unsorted;

/** A web page that the init data offers, with where it shows and its icons. */
public class WebViewDescription {
    private String title;
    private String subtitle;
    private String url;
    private int displayLocation;
    private IconImageUrls iconImageUrls;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getDisplayLocation() {
        return displayLocation;
    }

    public IconImageUrls getIconImageUrls() {
        return iconImageUrls;
    }

    /**
     * Icon URLs of the entry; only the normal icon is held.
     */
    public static class IconImageUrls {
        private String normal;

        public String getNormal() {
            return normal;
        }
    }
}
