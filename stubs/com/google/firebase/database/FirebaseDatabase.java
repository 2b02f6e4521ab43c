// Stand-in for Firebase Realtime Database's FirebaseDatabase, written for this project from the
// app's calls (no library code copied). References write to the stand-in server
// (stubs/server) at <base>/rtdb/<path>; the base URL is the system property handoff.server.url,
// by default http://127.0.0.1:8765/.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    /** The url names the database; every instance writes to the same stand-in server. */
    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url == null ? "" : url;
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            db = new FirebaseDatabase(key);
            INSTANCES.put(key, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    /** Kept for the app's settings call; writes always go straight to the server here. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    String getUrl() {
        return url;
    }
}
