// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project (no
// library code copied): the service the manifest registers for MESSAGING_EVENT; Play services,
// which would deliver pushes and new tokens to it, is not on this host: the host starts the service
// with each one as the system would (a push's data as the intent's extras, a new token under the
// NEW_TOKEN action), and they reach these two methods on the service's own thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "FirebaseMessagingService");
        thread.setDaemon(true);
        return thread;
    });

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WORKER.execute(() -> {
            if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent != null && intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
