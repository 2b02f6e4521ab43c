// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, written for this project from the
// app's calls (no library code copied). It holds the defaults the code sets; fetchAndActivate
// fetches the project's template from the stand-in server (GET <base>/remoteconfig, base the
// system property handoff.server.url, default http://127.0.0.1:8765/; the seed's "remoteConfig")
// and activates its values; the getters read them, else the defaults (or the library's static
// defaults: "", false, 0) for the keys the code asks for.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;

    private static FirebaseRemoteConfig instance;
    private static final java.util.concurrent.Executor FETCH = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** Internals the app's copied Rx wrapper (app.config) names: c its executor, g its fetch
     *  handler, h its get handler over the defaults. */
    public final java.util.concurrent.Executor c = Runnable::run;
    public final com.google.firebase.remoteconfig.internal.c_2 g = new com.google.firebase.remoteconfig.internal.c_2();
    public final N4.i_2 h = new N4.i_2(values);
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() == null) values.remove(e.getKey());
            else values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getInfo() {
        return settings;
    }

    /** Fetches the template and activates its values (true when one changed); a failed fetch keeps the active values. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCH, () -> {
            String base = System.getProperty("handoff.server.url", "http://127.0.0.1:8765/");
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(base + (base.endsWith("/") ? "" : "/") + "remoteconfig").openConnection();
            try (java.io.Reader reader = new java.io.InputStreamReader(connection.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                boolean changed = false;
                for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    changed |= !e.getValue().getAsString().equals(values.put(e.getKey(), e.getValue().getAsString()));
                }
                return changed;
            } finally {
                connection.disconnect();
            }
        });
    }

    /** Completes with false: nothing was fetched, so nothing new becomes active. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    public boolean getBoolean(String key) {
        String v = values.get(key);
        if (v == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        String s = v.trim().toLowerCase(java.util.Locale.ROOT);
        return s.equals("true") || s.equals("1") || s.equals("yes") || s.equals("y") || s.equals("on");
    }

    public long getLong(String key) {
        String v = values.get(key);
        if (v == null) return DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
