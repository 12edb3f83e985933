/*
 * Robolectric tests for the downloads tab, run against the fixture's local API server. Each test
 * reaches the tab through the bottom navigation of the DrawerActivity that HomeTest.home returns.
 * The tests then check the listed PDF files, the view intent a tap starts, the empty-state views
 * and how the tab answers a storage permission result. Both storage permissions are granted before
 * every test.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class MyDownloadsTest extends ServerFixture {

    @Before
    public void grantStorage() {
        // Granted on the application shadow before any activity starts, so permission checks made
        // later see both permissions as held. The denial test feeds its results to the fragment
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static DrawerActivity downloads() {
        DrawerActivity activity = HomeTest.home();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_download);
        // tvNoFiles appearing shows that the downloads fragment has inflated its layout. The main
        // looper runs until then, up to the fixture's 15-second limit.
        waitFor(() -> activity.findViewById(R.id.tvNoFiles) != null);
        assertEquals("My downloads", activity.tvTitle.getText().toString());
        return activity;
    }

    @Test
    public void listsTheSavedFilesByNameAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Lyricals");
        folder.mkdirs();
        // The file exists before the tab opens, so it is there when the list is first filled. The
        // row shows the name without the .pdf extension, as the next assertion expects.
        new File(folder, "Rise Again.pdf").createNewFile();
        DrawerActivity activity = downloads();
        assertEquals(Collections.singletonList("Rise Again"), texts(activity.findViewById(R.id.rvDownload), R.id.tvFileName));
        // Position 0 with view id 0 clicks the whole row rather than a child view inside it.
        clickItem(activity.findViewById(R.id.rvDownload), 0, 0);
        assertEquals("content://com.cyterex.lyricals.fileprovider/lyricals/Lyricals/Rise%20Again.pdf",
                nextStarted(activity).getDataString());
    }

    @Test
    public void aCancelledOrDeniedRequestAsksNoMore() {
        DrawerActivity activity = downloads();
        Fragment downloads = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : storage) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // An empty result, as from a cancelled request, comes first, then a denial of both
        // permissions with the rationale flag set. 2001 is the request code handed straight to the
        // fragment.
        downloads.onRequestPermissionsResult(2001, new String[0], new int[0]);
        downloads.onRequestPermissionsResult(2001, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Neither result may raise a new permission request; the toast with the access message is
        // the only answer.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(R.string.access_read_phone_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysSoWhenNoneAreSaved() {
        DrawerActivity activity = downloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoFiles).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvDownload).getVisibility());
    }
}
