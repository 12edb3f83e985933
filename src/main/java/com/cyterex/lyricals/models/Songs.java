/*
 * Adds to Album's id, name, picture and category the text that a song screen shows: the lyrics,
 * the album, singer, mood and language it belongs to, its like and view values and its artists.
 * They are all plain fields with getters and setters, and serialization comes from Album.
 */
package com.cyterex.lyricals.models;

import java.util.List;

/**
 * A song with its lyrics. Serializable, since the screens pass it in an Intent.
 */
public class Songs extends Album {
    private String lyricsData;
    private String albumName;
    private String singerName;
    /**
     * isLike and viewed are strings, not a boolean and a number, so readers must compare or parse
     * them themselves.
     */
    private String isLike;
    private String viewed;
    private String moodName;
    private String language;
    /**
     * artist and artistType hold a single artist as text beside artistList, which holds artists as
     * Artist objects; nothing here keeps the two in step.
     */
    private String artist;
    private String artistType;
    /**
     * Unlike HomeData's lists, artistList starts null and stays null until it is set.
     */
    private List<Artist> artistList;

    public String getLyricsData() {
        return lyricsData;
    }

    public void setLyricsData(String lyricsData) {
        this.lyricsData = lyricsData;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistType() {
        return artistType;
    }

    public void setArtistType(String artistType) {
        this.artistType = artistType;
    }

    public List<Artist> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<Artist> artistList) {
        this.artistList = artistList;
    }
}
