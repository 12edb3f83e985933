/*
 * Checks the home screen built from the test server's catalogue: each row's contents, the rows
 * hidden when their song lists come back empty, the ad banner hidden without an ad, and where each
 * view-all link and section heading leads, with which extras. home, which DrawerMenuTest also
 * uses, builds the screen and waits until its data has arrived.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyterex.lyricals.fragment.HomeFragment;
import com.cyterex.lyricals.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class HomeTest extends ServerFixture {

    static DrawerActivity home() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // Polls until the activity holds homeData, so the tests read the rows only after the
        // server has answered.
        waitFor(() -> activity.homeData != null);
        return activity;
    }

    @Test
    public void showsTheCatalogueRows() {
        DrawerActivity activity = home();
        assertEquals("Lyricals", activity.tvTitle.getText().toString());
        // rvGenral holds two items from the server's data.
        assertEquals(2, activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rvGenral).getAdapter().getItemCount());
        assertEquals("Morning Light", texts(activity.findViewById(R.id.rvAlbum), R.id.tvName).get(0));
        assertEquals(Arrays.asList("Ana Ruiz", "Tom Hale", "Sunita Rao"), texts(activity.findViewById(R.id.rvSinger), R.id.tvName));
        assertEquals(Arrays.asList("English", "Spanish", "Hindi"), texts(activity.findViewById(R.id.rvLanguage), R.id.tvName));
        assertEquals(Arrays.asList("Happy", "Calm", "Romantic"), texts(activity.findViewById(R.id.rvMood), R.id.tvName));
        assertEquals(Arrays.asList("Rise Again", "Paper Boats", "Rain on the Roof", "Light the Way", "Camino Abierto", "Sunday Coffee"),
                texts(activity.findViewById(R.id.rvMostViewed), R.id.tvName));
        assertEquals("Light the Way", texts(activity.findViewById(R.id.rvLatest), R.id.tvName).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLatestSong).getVisibility());
    }

    @Test
    public void theBannerHidesWhenNoAdLoads() {
        // When no ad loads, as in this test, the ad view is gone rather than left as an empty
        // space.
        assertEquals(View.GONE, home().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void hidesSongSectionsWithNoSongs() {
        DrawerActivity activity = home();
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Feeds a response with every list empty straight to the fragment's listener under the
        // home service code, without a network call.
        fragment.onTaskCompleted("{\"status\":\"true\",\"data\":{\"album\":[],\"singer\":[],\"mood\":[],\"language\":[],"
                + "\"bannerList\":[],\"movstViewed\":[],\"latestSong\":[]}}", Constant.ServiceCode.getHomeData);
        // The whole section layouts are gone, not just their lists.
        assertEquals(View.GONE, activity.findViewById(R.id.llMostView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llLatestSong).getVisibility());
    }

    @Test
    public void viewAllLinksOpenTheListScreens() {
        DrawerActivity activity = home();
        // Each row holds a clicked view id, the activity it must start, the serializable extra and
        // the title; SongListActivity gets the title under the android key, the others under
        // CategoryName.
        Object[][] links = {
                {R.id.tvAllAlbum, ViewAllActivity.class, "1", "Albums"},
                {R.id.tvAllSinger, ViewAllActivity.class, "2", "Singers"},
                {R.id.tvAllMood, ViewAllActivity.class, "3", "Moods"},
                {R.id.tvAllLanguage, ViewAllLanguageActivity.class, "4", "Languages"},
                {R.id.tvAllMostViewed, SongListActivity.class, "6", "Most viewed"},
                {R.id.tvAllLatest, SongListActivity.class, "0", "Latest songs"},
                {R.id.tvAlbum, ViewAllActivity.class, "1", "Albums"},
                {R.id.tvSinger, ViewAllActivity.class, "2", "Singers"},
                {R.id.tvLanguage, SongListActivity.class, "6", "Most viewed"},
                {R.id.tvMood, SongListActivity.class, "0", "Latest songs"},
        };
        // The last four rows show that the section headings open the same screens as some view-all
        // links, with tvLanguage and tvMood leading to the song lists.
        for (Object[] link : links) {
            activity.findViewById((Integer) link[0]).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
            assertEquals(link[2], intent.getStringExtra("serializable"));
            assertEquals(link[3], intent.getStringExtra(link[1] == SongListActivity.class ? "android" : "CategoryName"));
        }
        // tvMood is clicked once more to check that its CategoryName extra carries the first
        // latest song's id.
        activity.findViewById(R.id.tvMood).performClick();
        assertEquals(activity.homeData.getLatestSongsList().get(0).getId(), nextStarted(activity).getStringExtra("CategoryName"));
    }
}
