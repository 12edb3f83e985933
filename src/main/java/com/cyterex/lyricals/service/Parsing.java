/*
 * Turns JSON response strings from the server into model objects and lists for one Android
 * activity, and shows a single blocking alert when a response is empty. isSuccess reads only the
 * "status" field. Each parse method builds its own JSONObject from the raw string and reads a
 * fixed set of keys. When a key is missing or has the wrong type, the method logs the exception
 * and returns whatever it had built by then. parsePages, parseSongsList and parseViewAllData
 * append to a list the caller passes in and return that same list, so repeated calls accumulate
 * results. saveUser stores the user's id and tokens through PreferenceHelper and writes a User row
 * through DBHelper, and the alert flag belongs to this instance.
 */
package com.cyterex.lyricals.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyterex.lyricals.R;
import com.cyterex.lyricals.db.DBHelper;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.models.Artist;
import com.cyterex.lyricals.models.Banner;
import com.cyterex.lyricals.models.HomeData;
import com.cyterex.lyricals.models.Language;
import com.cyterex.lyricals.models.LatestSongs;
import com.cyterex.lyricals.models.MenuItems;
import com.cyterex.lyricals.models.Mood;
import com.cyterex.lyricals.models.MostViewed;
import com.cyterex.lyricals.models.Singer;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.models.User;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.PreferenceHelper;
import com.cyterex.lyricals.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parsing {

    /**
     * Source of every string lookup, toast, dialog, preference store and database helper in this
     * class, so a Parsing instance is tied to the activity that built it.
     */
    private Activity activity;
    /**
     * One for each activity's Parsing, so it goes with the activity. While it is true, later
     * showAlert calls are dropped, not queued. It is cleared only by the OK button.
     */
    private boolean isShow;
    /**
     * Built once in the constructor from the activity. Only saveUser writes to it.
     */
    private PreferenceHelper preferenceHelper;

    public Parsing(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity);
    }

    @SuppressLint("NewApi")
    public boolean isSuccess(String response, boolean isToast) {
        if (TextUtils.isEmpty(response)) {
            // An empty response shows the alert whatever isToast says. isToast only governs
            // the server "msg" toast.
            showAlert(activity.getString(R.string.some_wrong));
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("false")) {
                // With isToast true and no "msg" key, getString throws here. The catch then gives
                // the same false result, only without a toast.
                if (isToast) {
                    Utils.showToast(jsonObject.getString("msg"), activity);
                }
                return false;
            } else {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always returns a HomeData object, never null. Sections are filled in a fixed order: album,
     * singer, mood, language, bannerList, movstViewed, latestSong. The first JSONException stops
     * everything after it. Sections already set keep their lists, and later sections are never set
     * by this call.
     */
    public HomeData pareHomeData(String response) {
        HomeData homeData = new HomeData();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray albumArray = dataObject.getJSONArray("album");
            List<Album> albumList = new ArrayList<>();
            // Every entry must carry all five keys. One missing key in, say, the third album
            // aborts the rest of the home parse. The two albums already built are lost too,
            // because setAlbumList runs only after the loop.
            for (int i = 0; i < albumArray.length(); i++) {
                JSONObject temp = albumArray.getJSONObject(i);
                Album album = new Album();
                album.setId(temp.getString("id"));
                album.setName(temp.getString("name"));
                album.setPicture(temp.getString("image"));
                album.setCategoryId(temp.getString("category"));
                album.setCategoryName(temp.getString("category_name"));
                albumList.add(album);
            }
            homeData.setAlbumList(albumList);

            JSONArray singerArray = dataObject.getJSONArray("singer");
            List<Singer> singerList = new ArrayList<>();
            for (int i = 0; i < singerArray.length(); i++) {
                JSONObject temp = singerArray.getJSONObject(i);
                Singer singer = new Singer();
                singer.setId(temp.getString("id"));
                singer.setName(temp.getString("name"));
                singer.setPicture(temp.getString("image"));
                singer.setCategoryId(temp.getString("category"));
                singer.setCategoryName(temp.getString("category_name"));
                singerList.add(singer);
            }
            homeData.setSingerList(singerList);

            JSONArray moodArray = dataObject.getJSONArray("mood");
            List<Mood> moodList = new ArrayList<>();
            for (int i = 0; i < moodArray.length(); i++) {
                JSONObject temp = moodArray.getJSONObject(i);
                Mood mood = new Mood();
                mood.setId(temp.getString("id"));
                mood.setName(temp.getString("name"));
                mood.setPicture(temp.getString("image"));
                mood.setCategoryId(temp.getString("category"));
                mood.setCategoryName(temp.getString("category_name"));
                moodList.add(mood);
            }
            homeData.setMoodList(moodList);

            JSONArray languageArray = dataObject.getJSONArray("language");
            List<Language> languageList = new ArrayList<>();
            for (int i = 0; i < languageArray.length(); i++) {
                JSONObject temp = languageArray.getJSONObject(i);
                Language language = new Language();
                language.setId(temp.getString("id"));
                language.setName(temp.getString("name"));
                language.setPicture(temp.getString("image"));
                language.setCategoryId(temp.getString("category"));
                language.setCategoryName(temp.getString("category_name"));
                languageList.add(language);
            }
            homeData.setLanguageList(languageList);

            // Banners read the same five keys as the category sections plus "banner_link". A
            // missing link aborts the parse like any other key.
            JSONArray bannerArray = dataObject.getJSONArray("bannerList");
            List<Banner> bannerList = new ArrayList<>();
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject temp = bannerArray.getJSONObject(i);
                Banner banner = new Banner();
                banner.setId(temp.getString("id"));
                banner.setName(temp.getString("name"));
                banner.setPicture(temp.getString("image"));
                banner.setCategoryId(temp.getString("category"));
                banner.setCategoryName(temp.getString("category_name"));
                banner.setLink(temp.getString("banner_link"));
                bannerList.add(banner);
            }
            homeData.setBannerList(bannerList);

            // The key is read exactly as spelled here, and it must match the server's field name
            // character for character.
            JSONArray mostViewedArray = dataObject.getJSONArray("movstViewed");
            List<MostViewed> mostViewedList = new ArrayList<>();
            for (int i = 0; i < mostViewedArray.length(); i++) {
                JSONObject temp = mostViewedArray.getJSONObject(i);
                MostViewed mostViewed = new MostViewed();
                mostViewed.setId(temp.getString("id"));
                // Song-type entries take their display name from "song_name", not "name" as the
                // category sections do.
                mostViewed.setName(temp.getString("song_name"));
                mostViewed.setPicture(temp.getString("image"));
                mostViewed.setLyricsData(temp.getString("lyrics_data"));
                mostViewed.setAlbumName(temp.getString("album_name"));
                mostViewed.setSingerName(temp.getString("singer_name"));
                mostViewed.setIsLike(temp.getString("is_like"));
                mostViewed.setViewed(temp.getString("viewed"));
                mostViewed.setMoodName(temp.getString("mood_name"));
                mostViewed.setCategoryId(temp.getString("category"));
                mostViewed.setCategoryName(temp.getString("category_name"));
                mostViewed.setLanguage(temp.getString("language_name"));
                // A fresh artist list is built for each song, so songs never share Artist objects.
                // An empty "artist_data" array gives an empty list, but a missing one aborts the
                // parse.
                List<Artist> artistList = new ArrayList<>();
                JSONArray tempArray = temp.getJSONArray("artist_data");
                for (int j = 0; j < tempArray.length(); j++) {
                    Artist artist = new Artist();
                    JSONObject obj = tempArray.getJSONObject(j);
                    artist.setName(obj.getString("artist_name"));
                    artist.setType(obj.getString("artist_type"));
                    artistList.add(artist);
                }
                mostViewed.setArtistList(artistList);
                mostViewedList.add(mostViewed);
            }
            homeData.setMostViewedList(mostViewedList);

            // Latest songs read the same keys as the movstViewed entries, artist data included.
            JSONArray latestArray = dataObject.getJSONArray("latestSong");
            List<LatestSongs> latestSongsList = new ArrayList<>();
            for (int i = 0; i < latestArray.length(); i++) {
                JSONObject temp = latestArray.getJSONObject(i);
                LatestSongs latestSongs = new LatestSongs();
                latestSongs.setId(temp.getString("id"));
                latestSongs.setName(temp.getString("song_name"));
                latestSongs.setPicture(temp.getString("image"));
                latestSongs.setLyricsData(temp.getString("lyrics_data"));
                latestSongs.setAlbumName(temp.getString("album_name"));
                latestSongs.setSingerName(temp.getString("singer_name"));
                latestSongs.setIsLike(temp.getString("is_like"));
                latestSongs.setViewed(temp.getString("viewed"));
                latestSongs.setMoodName(temp.getString("mood_name"));
                latestSongs.setCategoryId(temp.getString("category"));
                latestSongs.setCategoryName(temp.getString("category_name"));
                latestSongs.setLanguage(temp.getString("language_name"));
                List<Artist> artistList = new ArrayList<>();
                JSONArray tempArray = temp.getJSONArray("artist_data");
                for (int j = 0; j < tempArray.length(); j++) {
                    Artist artist = new Artist();
                    JSONObject obj = tempArray.getJSONObject(j);
                    artist.setName(obj.getString("artist_name"));
                    artist.setType(obj.getString("artist_type"));
                    artistList.add(artist);
                }
                latestSongs.setArtistList(artistList);
                latestSongsList.add(latestSongs);
            }
            homeData.setLatestSongsList(latestSongsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeData;
    }

    /**
     * Adds four fixed menu entries first, then one entry per "informations" element, so the fixed
     * entries always come first. The caller's list is changed in place and returned. Calling twice
     * on the same list adds the fixed entries twice. If the response fails to parse, the four
     * fixed entries are still added, because they come before any JSON is read.
     */
    public List<MenuItems> parsePages(List<MenuItems> menuItemsList, String response) {
        try {
            MenuItems menuItems = new MenuItems();
            MenuItems share = new MenuItems();
            share.setId(Constant.MenuId.Sharing);
            share.setTitle(activity.getString(R.string.sharing));
            // Fixed entries get empty data and a drawable icon. Server entries get content text
            // and a "photo" image instead, and no icon is set for them.
            share.setData("");
            share.setIcon(R.drawable.ic_share);
            menuItemsList.add(share);

            MenuItems review = new MenuItems();
            review.setId(Constant.MenuId.ReviewApp);
            review.setTitle(activity.getString(R.string.review_app));
            review.setData("");
            review.setIcon(R.drawable.ic_rating);
            menuItemsList.add(review);

            MenuItems help = new MenuItems();
            help.setId(Constant.MenuId.NeedHelp);
            help.setTitle(activity.getString(R.string.need_help));
            help.setData("");
            help.setIcon(R.drawable.ic_round_help_button);
            menuItemsList.add(help);

            MenuItems requestLyrics = new MenuItems();
            requestLyrics.setId(Constant.MenuId.CustomRequest);
            requestLyrics.setTitle(activity.getString(R.string.request_lyrics));
            requestLyrics.setData("");
            requestLyrics.setIcon(R.drawable.ic_question);
            menuItemsList.add(requestLyrics);


            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("informations");

            for (int i = 0; i < jsonArray.length(); i++) {
                MenuItems items = new MenuItems();
                JSONObject temp = jsonArray.getJSONObject(i);
                // The id is read with getInt, so a numeric string such as "7" is accepted. A
                // non-numeric id throws and drops that item and every item after it; items already
                // added stay in the list.
                items.setId(temp.getInt("id"));
                items.setTitle(temp.getString("title"));
                items.setData(temp.getString("content"));
                items.setImage(temp.getString("photo"));
                menuItemsList.add(items);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuItemsList;
    }

    /**
     * Appends to the caller's list, so one list can collect several pages. For example, a list of
     * 10 songs plus a response of 5 entries returns 15. If the third entry lacks a key, only the
     * first two are appended and the result holds 12. Unlike the home sections, the category
     * fields are not read here.
     */
    public List<Songs> parseSongsList(String response, List<Songs> songsList) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                Songs songs = new Songs();
                songs.setId(temp.getString("id"));
                songs.setName(temp.getString("song_name"));
                songs.setPicture(temp.getString("image"));
                songs.setLyricsData(temp.getString("lyrics_data"));
                songs.setAlbumName(temp.getString("album_name"));
                songs.setSingerName(temp.getString("singer_name"));
                songs.setIsLike(temp.getString("is_like"));
                songs.setViewed(temp.getString("viewed"));
                songs.setMoodName(temp.getString("mood_name"));
                songs.setLanguage(temp.getString("language_name"));
                List<Artist> artistList = new ArrayList<>();
                JSONArray tempArray = temp.getJSONArray("artist_data");
                for (int j = 0; j < tempArray.length(); j++) {
                    Artist artist = new Artist();
                    JSONObject obj = tempArray.getJSONObject(j);
                    artist.setName(obj.getString("artist_name"));
                    artist.setType(obj.getString("artist_type"));
                    artistList.add(artist);
                }
                songs.setArtistList(artistList);
                songsList.add(songs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return songsList;
    }

    /**
     * Reads each "data" entry with the five album keys. It appends to and returns the caller's
     * list, and it stops at the first entry missing a key.
     */
    public List<Album> parseViewAllData(String response, List<Album> albumList) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                Album album = new Album();
                album.setId(temp.getString("id"));
                album.setName(temp.getString("name"));
                album.setPicture(temp.getString("image"));
                album.setCategoryId(temp.getString("category"));
                album.setCategoryName(temp.getString("category_name"));
                albumList.add(album);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return albumList;
    }

    /**
     * Reads a flat top-level object, not one under "data". Preferences are written before the
     * database row. If a later key such as "email" is missing, the id and tokens stay stored but
     * no User row is created.
     */
    public void saveUser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            preferenceHelper.putUerId(jsonObject.getString("id"));
            // optString gives an empty string when "token" is absent, so a missing token does not
            // stop the save. The other keys use getString and do.
            preferenceHelper.putToken(jsonObject.optString("token"));
            preferenceHelper.putDeviceToken(jsonObject.getString("device_token"));
            User user = new User();
            // A new DBHelper is created on each call with the activity as its context.
            DBHelper dbHelper = new DBHelper(activity);
            user.setUserId(jsonObject.getString("id"));
            user.setEmail(jsonObject.getString("email"));
            user.setFullName(jsonObject.getString("name"));
            user.setSocialId(jsonObject.getString("social_unique_id"));
            user.setProfilePic(jsonObject.getString("picture"));
            dbHelper.createUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one alert at a time for the activity. The flag is set before show() so a
     * second call right away is ignored.
     */
    public void showAlert(final String msg) {
        if (!isShow) {
            isShow = true;
            // Uses the activity as context together with the dialoge_alert style. The activity
            // must still be alive for the dialog to show.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.dialoge_alert);
            alertDialog.setTitle(activity.getString(R.string.alert));
            alertDialog.setMessage(msg);
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resetting the flag here lets the next showAlert call, such as a later empty
                    // response in isSuccess, open a new dialog.
                    dialog.dismiss();
                    isShow = false;
                }
            });
            // Turning off cancelling means the back key and outside touches cannot close the
            // dialog. A dismissal that skipped the OK listener would leave isShow stuck at true
            // and silence every later alert from this instance.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
}
