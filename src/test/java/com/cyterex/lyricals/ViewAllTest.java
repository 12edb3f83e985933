/*
 * Tests the view-all screens opened from home's all-albums and all-languages links. Albums arrive
 * ten at a time, and more load as the list reaches its end. A search of three or more letters
 * reloads from page 1 with the query. Scrolls and a search made while a page loads must neither
 * repeat nor skip a page. Languages follow the same search flow in a grid.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ViewAllTest extends ServerFixture {

    private static ViewAllActivity albums() {
        DrawerActivity home = HomeTest.home();
        home.findViewById(R.id.tvAllAlbum).performClick();
        return Robolectric.buildActivity(ViewAllActivity.class, nextStarted(home)).setup().get();
    }

    @Test
    public void listsTheCategoryPageByPageAndSearchesFromThreeLetters() {
        ViewAllActivity activity = albums();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(10, texts(list, R.id.tvName).size());

        // Scrolling to the tenth item reaches the end of the first page and loads the next,
        // bringing the count to 12.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("First Snow", texts(list, R.id.tvName).get(11));

        EditText search = activity.findViewById(R.id.etSearch);
        // Two letters leave the list unchanged, so the count is checked at once with no wait.
        search.setText("st");
        assertEquals(12, list.getAdapter().getItemCount());
        search.setText("sto");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Salt and Stone"), texts(list, R.id.tvName));
    }

    @Test
    public void aScrollOrASearchWhileAPageLoadsSkipsAndDropsNothing() {
        ViewAllActivity activity = albums();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(10, texts(list, R.id.tvName).size());
        // The far scroll starts page 2; the small back-and-forth scrolls while it loads must not
        // ask for it again.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -5);
        list.scrollBy(0, 5);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // This scroll reaches the end again. The search typed right after must still go out as
        // page 1 with the query, giving pages 1, 2, 3, 1 in order.
        list.scrollBy(0, 10000);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("sto");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Salt and Stone"), texts(list, R.id.tvName));
        List<Map<String, String>> sent = server.received("getCategoryData");
        assertEquals(Arrays.asList("1", "2", "3", "1"), Arrays.asList(sent.get(0).get("page"), sent.get(1).get("page"),
                sent.get(2).get("page"), sent.get(3).get("page")));
        assertEquals("sto", sent.get(3).get("search"));
    }

    @Test
    public void languagesShowAsAGrid() {
        DrawerActivity home = HomeTest.home();
        home.findViewById(R.id.tvAllLanguage).performClick();
        ViewAllLanguageActivity activity = Robolectric.buildActivity(ViewAllLanguageActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(Arrays.asList("English", "Spanish", "Hindi"), texts(list, R.id.tvName));
        // The language list must use a grid layout manager.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("spa");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Spanish"), texts(list, R.id.tvName));
    }
}
