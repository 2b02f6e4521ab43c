// Stand-in for Firebase Analytics' FirebaseAnalytics, written for this project (no library code
// copied) for the app's analytics logger: nothing is sent anywhere; events, the user id and user
// properties are kept in memory, where tests can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile String userId;
    private volatile boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) events.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    /** What was recorded, for tests. */
    public List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getUserProperties() {
        return new LinkedHashMap<>(userProperties);
    }
}
