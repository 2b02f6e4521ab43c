// Stand-in for Firebase Crashlytics' FirebaseCrashlytics, written for this project from the app's
// calls (no library code copied). Nothing is sent anywhere: custom keys, log lines and recorded
// exceptions are kept in memory, where tests can read them; there are never unsent reports.
package com.google.firebase.crashlytics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    private volatile Boolean collectionEnabled;
    private volatile String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }

    /** null goes back to the default (the manifest's setting, here: enabled). */
    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public Task<Boolean> checkForUnsentReports() {
        return Tasks.forResult(false);
    }

    public void sendUnsentReports() {
    }

    public void deleteUnsentReports() {
    }

    public boolean didCrashOnPreviousExecution() {
        return false;
    }

    /** What was recorded, for tests. */
    public Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    public List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled == null || collectionEnabled;
    }
}
