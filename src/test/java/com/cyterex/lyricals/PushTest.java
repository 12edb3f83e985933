/*
 * Checks that the Firebase messaging service turns an incoming data message into a notification.
 * The message_title entry becomes the title, message becomes the big text, and the tap intent
 * targets DrawerActivity. The service is built with Robolectric alone, with no server fixture.
 */
package com.cyterex.lyricals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aMessagePostsANotificationWithItsTitleAndBodyThatOpensTheApp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("message", "Fresh lyrics every day");
        data.put("message_title", "New lyrics are in");
        // Only the data map is set, so the test relies on the service reading these two keys.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) relies on this message posting the first notification in the test's fresh
        // environment.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New lyrics are in", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh lyrics every day", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(DrawerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
