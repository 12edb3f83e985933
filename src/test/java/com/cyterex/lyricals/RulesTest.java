/*
 * Checks Parsing and Utils against an empty Robolectric activity, with no server running. The
 * tests cover response status handling, the home data parser, e-mail validation, the shared
 * progress dialog and the error dialog for an unknown code. Parsing is given raw JSON strings
 * directly.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.cyterex.lyricals.models.HomeData;
import com.cyterex.lyricals.service.Parsing;
import com.cyterex.lyricals.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and Parsing.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Parsing parsing = new Parsing(activity);

    @Test
    public void isSuccessOnlyForATrueStatus() {
        // With true, the msg of a false status appears as a toast. The later HTML body is not JSON
        // and must still give false.
        assertFalse(parsing.isSuccess("{\"status\":\"false\",\"msg\":\"No more data\"}", true));
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        assertFalse(parsing.isSuccess("{\"status\":\"false\"}", true));
        assertFalse(parsing.isSuccess("<html>Bad gateway</html>", false));
        assertTrue(parsing.isSuccess("{\"status\":\"true\"}", false));
    }

    @Test
    public void homeDataStopsAtTheFirstBadSection() {
        String album = "{\"id\":\"11\",\"name\":\"Morning Light\",\"image\":\"\",\"category\":\"1\",\"category_name\":\"Albums\"}";
        // The singer entry holds only an id. The album before it is kept, while the singer, mood
        // and latest-songs lists stay empty, even though mood repeats the valid album.
        HomeData data = parsing.pareHomeData("{\"data\":{\"album\":[" + album + "],\"singer\":[{\"id\":\"31\"}],\"mood\":[" + album + "]}}");
        assertEquals("Morning Light", data.getAlbumList().get(0).getName());
        assertTrue(data.getSingerList().isEmpty());
        assertTrue(data.getMoodList().isEmpty());
        assertTrue(data.getLatestSongsList().isEmpty());
    }

    @Test
    public void eMailValidation() {
        assertTrue(Utils.eMailValidation("ana.ruiz@example.co.uk"));
        assertFalse(Utils.eMailValidation(null));
        // An address whose domain has no dotted suffix is rejected, as is null.
        assertFalse(Utils.eMailValidation("ana@example"));
    }

    @Test
    public void aProgressDialogClosedByBackLetsTheNextShow() {
        Utils.showSimpleProgressDialog(activity, "", "Loading", true);
        Dialog closed = ShadowDialog.getLatestDialog();
        // Cancelling mimics the back key closing the dialog. The next show must build a new dialog
        // rather than reuse the closed one kept in the static field the fixture resets.
        closed.cancel();
        Utils.removeSimpleProgressDialog();
        Utils.showSimpleProgressDialog(activity, "", "Loading", true);
        assertNotSame(closed, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorCodeWithNoTextShowsSomethingWentWrong() {
        // The test expects code 999 to fall back to the generic message, shown in an alert dialog
        // rather than a toast.
        Utils.showErrorToast(999, activity);
        assertEquals(activity.getString(R.string.some_wrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
