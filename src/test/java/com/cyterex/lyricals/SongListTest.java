/*
 * Tests an album's song list, opened by tapping the first album on home and building
 * SongListActivity from the started intent. The tests check the listed songs and the share and
 * detail intents a row starts. They also check that a denied or cancelled storage request is not
 * asked again. Finally, the heart must ask for sign-in first, then like and unlike the song on the
 * server, with the icon following each state.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.models.Songs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SongListTest extends ServerFixture {

    private static SongListActivity albumSongs() {
        DrawerActivity home = HomeTest.home();
        clickItem(home.findViewById(R.id.rvAlbum), 0, 0);
        return Robolectric.buildActivity(SongListActivity.class, nextStarted(home)).setup().get();
    }

    private static int heart(RecyclerView list) {
        // Reads the holder laid out at position 0, so callers wait for the list to bind it first.
        // The result is the resource id the heart's drawable came from.
        return drawableOf(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFavorite));
    }

    @Test
    public void listsTheSongsOfAnAlbumAndSharesAndOpensThem() {
        SongListActivity activity = albumSongs();
        RecyclerView list = activity.findViewById(R.id.rvSongs);
        assertEquals("Morning Light", activity.tvTitle.getText().toString());
        assertEquals(Arrays.asList("Rise Again", "Sunday Coffee", "Light the Way"), texts(list, R.id.tvSongName));

        clickItem(list, 0, R.id.ivShare);
        // The share goes through a chooser, so the real share intent is the started intent's
        // EXTRA_INTENT. Its text quotes the album name.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"Morning Light\""));

        clickItem(list, 0, R.id.llMain);
        Intent detail = nextStarted(activity);
        assertEquals(SongDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Songs object rides under the serializable key, and its id must match the first row's
        // song.
        assertEquals("101", ((Songs) detail.getSerializableExtra("serializable")).getId());
    }

    @Test
    public void aDeniedOrCancelledStorageRequestAsksNoMore() {
        SongListActivity activity = albumSongs();
        clickItem(activity.findViewById(R.id.rvSongs), 0, R.id.ivDownload);
        // This class grants no storage permission, so the download tap raises a request. The
        // request is kept to replay its code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Neither the denial nor the empty result may raise a new request, so the last request
        // must be the very same object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(R.string.access_read_phone_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartSignsInFirstThenTurnsTheLikeOnAndOff() {
        SongListActivity activity = albumSongs();
        RecyclerView list = activity.findViewById(R.id.rvSongs);
        clickItem(list, 0, R.id.ivFavorite);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.llGoogle).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, googleAccount());
        // After sign-in, the pending tap's like must go through with no second tap, shown by the
        // selected heart.
        waitFor(() -> heart(list) == R.drawable.ic_selected_heart);
        assertTrue(server.likes("1", "101"));
        assertFalse(dialog.isShowing());

        clickItem(list, 0, R.id.ivFavorite);
        // A second tap while signed in removes the like, both on the server and in the icon.
        waitFor(() -> heart(list) == R.drawable.ic_deselected_heart);
        assertFalse(server.likes("1", "101"));
    }
}
