/*
 * Tests the song detail screen. It is reached by tapping the first most-viewed song on home and
 * building SongDetailActivity from the intent that tap started. The tests check the shown fields,
 * the artist rows grouped by type, the view count the server records, liking through the sign-in
 * dialog, and the saved lyrics PDF. That PDF's notification, through DrawerActivity, must start an
 * ACTION_VIEW intent for the file's content URI.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class SongDetailTest extends ServerFixture {

    private static SongDetailActivity mostViewedSong() {
        DrawerActivity home = HomeTest.home();
        clickItem(home.findViewById(R.id.rvMostViewed), 0, 0);
        // Robolectric records started activities without launching them, so the started intent is
        // built into a new activity here.
        return Robolectric.buildActivity(SongDetailActivity.class, nextStarted(home)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSongWithArtistsMergedByTypeAndCountsTheView() {
        SongDetailActivity activity = mostViewedSong();
        assertEquals("Rise Again", text(activity, R.id.tvTitle));
        // The lyrics text keeps its HTML paragraph tags, so the check uses contains rather than
        // equals.
        assertTrue(text(activity, R.id.tvLyrics).contains("<p>We rise again, we rise again</p>"));
        assertEquals(" - Morning Light", text(activity, R.id.tvAlbum));
        assertEquals(" - Ana Ruiz", text(activity, R.id.tvSinger));
        assertEquals(" - Happy", text(activity, R.id.tvMood));
        assertEquals(Arrays.asList("Lyrics", "Music"), texts(activity.findViewById(R.id.rvArtist), R.id.tvType));
        // Artists of the same type share one row, joined by a comma after the dash, in the same
        // row order as the types above.
        assertEquals(Arrays.asList(" - Leo Park, Ana Ruiz", " - Tom Hale"), texts(activity.findViewById(R.id.rvArtist), R.id.tvArtist));
        // The view is counted asynchronously, so the test waits for the server's count for song
        // 101 to reach 41.
        waitFor(() -> server.views("101") == 41);
    }

    @Test
    public void signingInFromTheHeartClosesTheDialogAndLikesTheSong() {
        SongDetailActivity activity = mostViewedSong();
        activity.findViewById(R.id.ivFavorite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llGoogle).performClick();
        // The Google result goes back to the detail activity, which must then record a like under
        // the ids 1 and 101 without a second tap.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, googleAccount());
        waitFor(() -> server.likes("1", "101"));
        waitFor(() -> drawableOf(activity.findViewById(R.id.ivFavorite)) == R.drawable.ic_selected_heart_detail);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savesThePdfWhoseNotificationOpensIt() throws Exception {
        // Granted here because this class, unlike the downloads test, does not grant storage for
        // every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SongDetailActivity activity = mostViewedSong();
        activity.findViewById(R.id.llDownload).performClick();

        File pdf = new File(Environment.getExternalStorageDirectory(), "Lyricals/Rise Again.pdf");
        // The PDF is parsed back with the same library, and its first page must hold the lyric
        // line as plain text.
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text.contains("We rise again, we rise again"));

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, open).setup().get();
        Intent view = nextStarted(drawer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.cyterex.lyricals.fileprovider/lyricals/Lyricals/Rise%20Again.pdf", view.getDataString());
    }
}
