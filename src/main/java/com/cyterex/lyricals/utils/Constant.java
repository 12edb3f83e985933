/*
 * Gathers the app's shared string and number constants. These include the preference file name,
 * intent-extra keys and values, the error-resource prefix, server endpoints built on API_URL,
 * numeric service codes, request and response field names, fragment tags and menu ids. ServiceUrl
 * and ServiceCode hold members with the same names, so each endpoint has a matching code from 101
 * to 110. Utils reads Notification, CategoryName, Serializable and ERROR_CODE_PREFIX, and
 * PreferenceHelper reads PREF_NAME.
 */
package com.cyterex.lyricals.utils;

public class Constant {
/**
 * Unlike most fields here, SESSION_INVALID and PREF_NAME are not final, so any code can reassign
 * them at runtime.
 */
public static int SESSION_INVALID = 12;
/**
 * PreferenceHelper opens its SharedPreferences file under this name, so changing it leaves values
 * saved under the old name unread.
 */
public static String PREF_NAME = "Lyricals";
public static final int REQUEST_NOT_FOUND = 22;
/**
 * Utils.sendMyNotification puts this value under the Serializable key, marking an intent that came
 * from a saved-file notification.
 */
public static final String Notification = "Notification";
/**
 * Utils.sendMyNotification uses this as the extra key for the saved PDF's file path, not for a
 * category name.
 */
public static final String CategoryName = "CategoryName";
public static final String ANDROID = "android";
public static final String STATUS_FALSE = "false";
/**
 * Utils.showErrorToast appends the numeric code to this prefix to name a string resource, e.g.
 * code 22 gives "error_22".
 */
public static final String ERROR_CODE_PREFIX = "error_";

public static final String Serializable = "serializable";
public static final String URL = "url";

public static class ServiceUrl { //Enter your url instead of below url.

    public static final String BASE_URL = "http://203.0.113.10/client/";
    public static final String HostURL = "http://203.0.113.10/";
    /**
     * Every ServiceUrl endpoint below is API_URL plus a path, e.g. getLyrics is API_URL +
     * "getLyrics", so changing this moves all of them.
     */
    public static final String API_URL = "http://203.0.113.10/api/";
    public static final String Application_URL = "http://203.0.113.10/application/";


    public static final String register = API_URL + "register";
    public static final String getHomeData = API_URL + "getHomeData";
    public static final String getCategoryData = API_URL + "getCategoryData";
    public static final String getLyrics = API_URL + "getLyrics";
    public static final String viewed = API_URL + "viewed";
    public static final String getHomeDataSearch = API_URL + "getHomeDataSearch";
    public static final String likeunlike = API_URL + "likeunlike";
    public static final String get_pages = API_URL + "get_pages";
    public static final String customLyrics = API_URL + "customLyrics";
    public static final String setNeedhelp = API_URL + "setNeedhelp";

}

/**
 * The values are distinct, so a code identifies exactly one endpoint; a new endpoint needs both a
 * ServiceUrl entry and an unused code here.
 */
public static class ServiceCode {
    public static final int register = 101;
    public static final int getHomeData = 102;
    public static final int getCategoryData = 103;
    public static final int getLyrics = 104;
    public static final int viewed = 105;
    public static final int getHomeDataSearch = 106;
    public static final int likeunlike = 107;
    public static final int get_pages = 108;
    public static final int customLyrics = 109;
    public static final int setNeedhelp = 110;

}

/**
 * Params is an inner class without static, yet every member is a compile-time constant, so they
 * are read as Constant.Params.name with no instance.
 */
public class Params {//Common
    public static final String user_id = "user_id";
    public static final String device_token = "device_token";
    public static final String data = "data";
    public static final String error_code = "error_code";
    public static final String status = "status";
    /**
     * The constant's name differs from its key: the field is read from "msg".
     */
    public static final String error_messages = "msg";
    public static final String token = "token";
    public static final String page = "page";

    //Register & Login
    public static final String phone = "phone";
    public static final String name = "name";
    public static final String email = "email";
    public static final String social_unique_id = "social_unique_id";
    public static final String login_by = "login_by";
    public static final String photo = "photo";
    public static final String latestSong = "latestSong";
    /**
     * The value must match the server's key exactly, so the spelling is kept as is.
     */
    public static final String movstViewed = "movstViewed";
    public static final String bannerList = "bannerList";
    public static final String category = "category";
    public static final String language = "language";
    public static final String language_name = "language_name";
    public static final String mood = "mood";

    //common fields
    public static final String id = "id";
    public static final String title = "title";
    public static final String description = "description";
    public static final String image = "image";
    public static final String content = "content";
    public static final String lyrics_data = "lyrics_data";
    public static final String album = "album";
    public static final String artist_data = "artist_data";
    public static final String album_name = "album_name";
    public static final String is_like = "is_like";
    public static final String lyrics_id = "lyrics_id";
    public static final String artist_name = "artist_name";
    public static final String singer_name = "singer_name";
    public static final String song_name = "song_name";
    public static final String search = "search";
    public static final String viewed = "viewed";
    public static final String type = "type";
    public static final String most_viewed = "most_viewed";
    public static final String mood_name = "mood_name";
    public static final String informations = "informations";
    public static final String comment = "comment";
    public static final String category_name = "category_name";
    public static final String category_id = "category_id";
    public static final String singer = "singer";
    public static final String picture = "picture";
    public static final String artist_type = "artist_type";
    public static final String banner_link = "banner_link";
    public static final String device_type = "device_type";

}


/**
 * These strings serve as tags for the three fragments and must differ from one another.
 */
public class FragmentTag {
    public static final String Fragment_Home = "fragmentHome";
    public static final String Fragment_Search = "fragmentSearch";
    public static final String Fragment_Download = "fragmentDownload";

}

/**
 * The ids are distinct but not contiguous: 5 is unused and CustomRequest is 500.
 */
public class MenuId {
    public static final int Upgrade = 0;
    public static final int AboutUs = 1;
    public static final int NeedHelp = 2;
    public static final int Sharing = 3;
    public static final int ReviewApp = 4;
    public static final int PrivacyPolicy = 6;
    public static final int CustomRequest = 500;
}

}
