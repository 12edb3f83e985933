/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * DrawerActivity. onMessageReceived reads the "message" and "message_title" data fields and passes
 * them to sendMyNotification. That method builds the notification, registers the channel on
 * Android O and later, and posts under the fixed id 0, so each new message replaces the one before
 * it.
 */
package com.cyterex.lyricals;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.cyterex.lyricals.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Name and description users see for the channel in the system notification settings.
     */
    private static final String CHANNEL_NAME = "Lyricals";
    private static final String CHANNEL_DESC = "Lyricals";

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void sendMyNotification(String title, String msg) {

        Intent intent = new Intent(this, DrawerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it each
        // time. The intent carries no extras, so DrawerActivity does not take its file-opening
        // branch.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // reset the user's settings for it, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel =
                    new NotificationChannel(getString(R.string.notification_channel_id),
                            CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationChannel.setDescription(CHANNEL_DESC);
            mNotificationChannel.setShowBadge(true);
            mNotificationChannel.canShowBadge();
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.RED);
            mNotificationChannel.enableVibration(true);
            // The values are alternating off and on times in milliseconds: wait 100, vibrate 200,
            // wait 300, vibrate 400, wait 500.
            mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400,
                    500});

            notificationManager.createNotificationChannel(mNotificationChannel);
        }

        // The fixed id 0 means a new message replaces the notification already shown rather than
        // stacking beside it.
        notificationManager.notify(0, builder.build());

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handles data payloads only; a missing "message" or "message_title" key just yields null
        // text in the notification.
        Utils.Log("Notification", "" + remoteMessage);
        if (remoteMessage.getData() != null) {
            Utils.Log("FIREBASE", "Message Notification Body: " + remoteMessage.getData());
            Utils.Log("FIREBASE", "Message : " + remoteMessage.getData().get("message"));
            String message = remoteMessage.getData().get("message");
            String title = remoteMessage.getData().get("message_title");
            sendMyNotification(title, message);
        }
    }

}
