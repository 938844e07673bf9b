/*
 * Immutable holder of a media file's three display lines, set once in the constructor; the binding
 * tests pass null for some of them.
 */
package com.rallerio.VideoX;

/**
 * A media file as the lists show it: its title, subtitle and description
 */
public class MediaWrapper {
    private final String title;
    private final String subtitle;
    private final String description;

    public MediaWrapper(String title, String subtitle, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }
}
