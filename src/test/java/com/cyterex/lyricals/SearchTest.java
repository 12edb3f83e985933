/*
 * Drives the search tab, opened from the home DrawerActivity, against the fixture's API server.
 * Typing a three-letter query fills the album, singer and most-viewed lists and sends the query to
 * getHomeDataSearch. Clearing the field hides all three lists along with their headings.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.cyterex.lyricals.fragment.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.Collections;

public class SearchTest extends ServerFixture {

    @Test
    public void threeLettersShowTheMatchesAndClearingHidesThem() {
        DrawerActivity activity = HomeTest.home();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_search);
        waitFor(() -> activity.findViewById(R.id.etSearch) != null);
        assertEquals("Search", activity.tvTitle.getText().toString());
        // The fragment is looked up by tag, so the tab must add it under fragmentSearch.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragmentSearch") instanceof SearchFragment);
        View screen = activity.findViewById(R.id.frame_layout);
        EditText search = screen.findViewById(R.id.etSearch);

        search.setText("sun");
        // texts waits until the list has items, which covers the asynchronous search request
        // before each assertion.
        assertEquals(Collections.singletonList("Sunset Avenue"), texts(screen.findViewById(R.id.rvAlbum), R.id.tvName));
        assertEquals(Collections.singletonList("Sunita Rao"), texts(screen.findViewById(R.id.rvSinger), R.id.tvName));
        assertEquals(Collections.singletonList("Sunday Coffee"), texts(screen.findViewById(R.id.rvMostViewed), R.id.tvName));
        assertEquals("sun", server.received("getHomeDataSearch").get(0).get("search"));

        // An empty query must hide the headings and lists rather than leave the last results on
        // screen.
        search.setText("");
        for (int id : new int[]{R.id.tvAlbum, R.id.rvAlbum, R.id.tvSinger, R.id.rvSinger, R.id.tvMostViewed, R.id.rvMostViewed}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
    }
}
