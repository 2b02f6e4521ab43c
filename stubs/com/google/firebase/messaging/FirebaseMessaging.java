// Stand-in for Firebase Cloud Messaging's FirebaseMessaging, written for this project from the
// app's calls (no library code copied). FCM needs Google Play services on the device, which the
// host here has not: the registration token is made on this device once (a random id) and kept in
// the app's private storage until deleteToken, as FCM keeps its token across starts.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Context context;
    private final SharedPreferences store;
    private boolean autoInitEnabled = true;

    private FirebaseMessaging(Context context) {
        this.context = context;
        store = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
    }

    /** The instance of the default FirebaseApp's application. */
    public static synchronized FirebaseMessaging getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) instance = new FirebaseMessaging(context);
        return instance;
    }

    /** This device's registration token, made on first use. */
    public synchronized Task<String> getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = "fcm-" + UUID.randomUUID();
            store.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        store.edit().remove("token").apply();
        return Tasks.forResult(null);
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
