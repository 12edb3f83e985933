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

public class ViewAllTest extends ServerFixture {

    @Test
    public void listsTheCategoryPageByPageAndSearchesFromThreeLetters() {
        DrawerActivity home = HomeTest.home();
        home.findViewById(R.id.tvAllAlbum).performClick();
        ViewAllActivity activity = Robolectric.buildActivity(ViewAllActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(10, texts(list, R.id.tvName).size());

        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("First Snow", texts(list, R.id.tvName).get(11));

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("st");
        assertEquals(12, list.getAdapter().getItemCount());
        search.setText("sto");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Salt and Stone"), texts(list, R.id.tvName));
    }

    @Test
    public void languagesShowAsAGrid() {
        DrawerActivity home = HomeTest.home();
        home.findViewById(R.id.tvAllLanguage).performClick();
        ViewAllLanguageActivity activity = Robolectric.buildActivity(ViewAllLanguageActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(Arrays.asList("English", "Spanish", "Hindi"), texts(list, R.id.tvName));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }
}
