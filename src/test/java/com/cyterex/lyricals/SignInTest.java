/*
 * Tests the sign-in flows from the drawer against the fixture's API server. The login view opens a
 * dialog of providers, the chosen provider's intent starts for a result, and the test feeds back
 * an account result as the provider would. A good result must register the account with the
 * server, show the name in the premium header in place of the login row, close the dialog and
 * store a token. A cancelled result shows an error toast instead.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyterex.lyricals.utils.PreferenceHelper;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SignInTest extends ServerFixture {

    /**
     * Opens the sign-in dialog from the drawer, picks a provider and returns its sign-in intent.
     */
    private static Intent signIn(DrawerActivity activity, int provider) {
        activity.findViewById(R.id.tvLogin).performClick();
        // The provider views live in the dialog, not the activity, so they are found on the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(provider).performClick();
        // If no activity was started for a result, the shadow returns null and reading intent
        // throws.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void waitForName(DrawerActivity activity, String name) {
        TextView tvName = activity.findViewById(R.id.llPremium).findViewById(R.id.tvName);
        // The wait covers the register round trip; contentEquals compares against the TextView's
        // CharSequence without converting it.
        waitFor(() -> name.contentEquals(tvName.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPremium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llLogin).getVisibility());
    }

    @Test
    public void signsInWithGoogle() {
        DrawerActivity activity = HomeTest.home();
        Intent request = signIn(activity, R.id.llGoogle);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, googleAccount());
        waitForName(activity, "Ana Ruiz");
        assertFalse(dialog.isShowing());
        Map<String, String> registered = server.received("register").get(0);
        assertEquals("g-7", registered.get("social_unique_id"));
        // The Google flow sends login_by 2 and the Facebook flow sends 1, so this value tells the
        // two registrations apart.
        assertEquals("2", registered.get("login_by"));
        assertFalse(new PreferenceHelper(activity).getToken().isEmpty());
    }

    @Test
    public void signsInWithFacebook() {
        DrawerActivity activity = HomeTest.home();
        Intent request = signIn(activity, R.id.llFacebook);
        assertEquals(LoginManager.ACTION_LOGIN, request.getAction());
        // The Facebook result carries the first and last names separately, and the header must
        // show them joined by a space.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "f-3")
                .putExtra("email", "leo@example.com").putExtra("first_name", "Leo").putExtra("last_name", "Park"));
        waitForName(activity, "Leo Park");
        assertEquals("1", server.received("register").get(0).get("login_by"));
    }

    @Test
    public void aResultWithNoAccountShowsAnError() {
        DrawerActivity activity = HomeTest.home();
        shadowOf(activity).receiveResult(signIn(activity, R.id.llGoogle), Activity.RESULT_CANCELED, new Intent());
        assertEquals(activity.getString(R.string.error_getdata), ShadowToast.getTextOfLatestToast());
    }
}
