/*
 * Checks the drawer menu against the test server: its four fixed entries followed by the server's
 * pages, and what each entry starts when clicked. With no server, only the fixed entries remain
 * and the error alert shows.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.service.HttpRequester;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class DrawerMenuTest extends ServerFixture {

    @Test
    public void listsTheEntriesThenTheServersPagesAndOpensThem() {
        DrawerActivity activity = HomeTest.home();
        activity.mDrawerLayout.openDrawer(GravityCompat.START);
        RecyclerView menu = activity.findViewById(R.id.rvDrawer);
        // The first four entries are fixed; About us and Privacy policy are present only when the
        // server answers, so their order follows its answer.
        assertEquals(Arrays.asList("Share the app", "Review the app", "Need help", "Request lyrics", "About us", "Privacy policy"),
                texts(menu, R.id.tvMenuName));

        // Position 4 is the first server page; the intent it starts is used to build a
        // MenuDetailActivity, which checks the title and HTML content the intent carries.
        clickItem(menu, 4, 0);
        MenuDetailActivity page = Robolectric.buildActivity(MenuDetailActivity.class, nextStarted(activity)).setup().get();
        assertEquals("About us", page.tvTitle.getText().toString());
        assertEquals("Lyricals brings you the lyrics of the songs you love.",
                ((TextView) page.findViewById(R.id.tvContent)).getText().toString().trim());

        clickItem(menu, 0, 0);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text ends with the store link to this package, followed by a newline.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cyterex.lyricals\n"));

        clickItem(menu, 1, 0);
        assertEquals("market://details?id=com.cyterex.lyricals", nextStarted(activity).getDataString());
        clickItem(menu, 2, 0);
        assertEquals(NeedHelpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        clickItem(menu, 3, 0);
        assertEquals(CustomRequestActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withNothingListeningShowsTheAlertAndTheFixedEntriesOnEachScreen() {
        System.setProperty(HttpRequester.HOST_PROPERTY, "http://127.0.0.1:1/");
        // Runs twice, building a new screen each time with the same unreachable host.
        for (int screen = 0; screen < 2; screen++) {
            ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
            DrawerActivity activity = controller.get();
            String someWrong = activity.getString(R.string.some_wrong);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && someWrong.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            assertEquals(Arrays.asList("Share the app", "Review the app", "Need help", "Request lyrics"),
                    texts(activity.findViewById(R.id.rvDrawer), R.id.tvMenuName));
            // The screen closes with its alert up, and the next one shows its own.
            controller.pause().stop().destroy();
            // Clearing the recorded dialogs makes the next round's wait see only the alert of the
            // new screen.
            ShadowAlertDialog.reset();
        }
    }
}
