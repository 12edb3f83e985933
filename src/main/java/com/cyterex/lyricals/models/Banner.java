package com.cyterex.lyricals.models;

/**
 * A home banner. link is the category id of the list that the banner opens.
 */
public class Banner extends Album {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
