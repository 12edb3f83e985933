package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

public class MyDownloadsTest extends ServerFixture {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static DrawerActivity downloads() {
        DrawerActivity activity = HomeTest.home();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_download);
        waitFor(() -> activity.findViewById(R.id.tvNoFiles) != null);
        assertEquals("My downloads", activity.tvTitle.getText().toString());
        return activity;
    }

    @Test
    public void listsTheSavedFilesByNameAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Lyricals");
        folder.mkdirs();
        new File(folder, "Rise Again.pdf").createNewFile();
        DrawerActivity activity = downloads();
        assertEquals(Collections.singletonList("Rise Again"), texts(activity.findViewById(R.id.rvDownload), R.id.tvFileName));
        clickItem(activity.findViewById(R.id.rvDownload), 0, 0);
        assertEquals("content://com.cyterex.lyricals.fileprovider/lyricals/Lyricals/Rise%20Again.pdf",
                nextStarted(activity).getDataString());
    }

    @Test
    public void saysSoWhenNoneAreSaved() {
        DrawerActivity activity = downloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoFiles).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvDownload).getVisibility());
    }
}
