package com.cyterex.lyricals.models;

import java.io.Serializable;

/**
 * An item of a home row or a list screen: an album, and the base of the other items and songs,
 * which carry the same fields. Serializable, since a song is passed in an Intent.
 */
public class Album implements Serializable {
    private String id;
    private String name;
    private String picture;
    private String categoryId;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
