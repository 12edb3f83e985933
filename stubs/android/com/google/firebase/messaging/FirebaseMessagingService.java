/*
 * Stand-in for Firebase Cloud Messaging's base service: the push server is not rebuilt, so nothing
 * delivers messages here; a run's or test's own call of onMessageReceived does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
