/*
 * Drives the need-help and request-lyrics forms: each empty or bad field shows its message as a
 * toast in a fixed order, and a complete form reaches the test server and shows a confirmation
 * dialog.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class FormsTest extends ServerFixture {

    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Submits the form and checks the message that it shows.
     */
    private static void submitShows(Activity activity, int message) {
        activity.findViewById(R.id.btnSubmit).performClick();
        // The message is compared by resource string, so the test follows text changes in the
        // resources.
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static Dialog confirmation() {
        // The confirmation is recognised by its back button, which other dialogs lack; waitFor
        // polls until the server's answer has shown it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnBack) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void needHelpChecksEachFieldThenSendsTheForm() {
        NeedHelpActivity activity = Robolectric.buildActivity(NeedHelpActivity.class).setup().get();
        // Fields are checked in the order name, email, email format, comment, and each message
        // appears only once the fields before it pass.
        submitShows(activity, R.string.enter_name);
        fill(activity, R.id.etName, "Ana");
        submitShows(activity, R.string.enter_email);
        fill(activity, R.id.etEmail, "ana@example");
        submitShows(activity, R.string.enter_valid_email);
        fill(activity, R.id.etEmail, "ana@example.com");
        submitShows(activity, R.string.enter_comment);

        fill(activity, R.id.etComment, "The search finds nothing");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Pressing back on the confirmation finishes the form screen.
        confirmation().findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
        // The server records each call under its name; the first setNeedhelp call carries the
        // form's fields.
        Map<String, String> sent = server.received("setNeedhelp").get(0);
        assertEquals("ana@example.com", sent.get("email"));
        assertEquals("The search finds nothing", sent.get("comment"));
    }

    @Test
    public void requestLyricsChecksTheSongNameThenSendsTheForm() {
        CustomRequestActivity activity = Robolectric.buildActivity(CustomRequestActivity.class).setup().get();
        fill(activity, R.id.etName, "Ana");
        fill(activity, R.id.etEmail, "ana@example.com");
        fill(activity, R.id.etComment, "The live version");
        // With name, email and comment filled in, the song name is still required.
        submitShows(activity, R.string.enter_songname);

        fill(activity, R.id.etSongName, "Blue Moon");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(confirmation().isShowing());
        assertEquals("Blue Moon", server.received("customLyrics").get(0).get("song_name"));
    }
}
