// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project (no
// library code copied): the service the manifest registers for MESSAGING_EVENT; Play services,
// which would deliver pushes and new tokens to it, is not on this host, so they come through
// these two methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
