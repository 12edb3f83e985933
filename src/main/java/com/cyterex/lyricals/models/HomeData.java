/*
 * Holds the home screen's sections, each as its own typed list: the album, singer, mood and
 * language rows, the banners, and the two song rows of MostViewed and LatestSongs. Each setter
 * stores the list it is given, replacing the default one.
 */
package com.cyterex.lyricals.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The home payload: one list a section, each empty until it is set.
 */
public class HomeData {
    /**
     * The lists start empty rather than null, so a section that is never set reads as an empty
     * list; passing null to a setter undoes this, and the getter then returns null.
     */
    private List<Album> albumList = new ArrayList<>();
    private List<Singer> singerList = new ArrayList<>();
    private List<Mood> moodList = new ArrayList<>();
    private List<Language> languageList = new ArrayList<>();
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * These two rows hold song types, which extend Songs, while the others hold Album or its
     * subclasses.
     */
    private List<MostViewed> mostViewedList = new ArrayList<>();
    private List<LatestSongs> latestSongsList = new ArrayList<>();

    public List<Album> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public List<Singer> getSingerList() {
        return singerList;
    }

    public void setSingerList(List<Singer> singerList) {
        this.singerList = singerList;
    }

    public List<Mood> getMoodList() {
        return moodList;
    }

    public void setMoodList(List<Mood> moodList) {
        this.moodList = moodList;
    }

    public List<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MostViewed> getMostViewedList() {
        return mostViewedList;
    }

    public void setMostViewedList(List<MostViewed> mostViewedList) {
        this.mostViewedList = mostViewedList;
    }

    public List<LatestSongs> getLatestSongsList() {
        return latestSongsList;
    }

    public void setLatestSongsList(List<LatestSongs> latestSongsList) {
        this.latestSongsList = latestSongsList;
    }
}
