// Stand-in for an internal type of Firebase Remote Config that the app's code names c_2 (its fetch
// handler), written for this project from the app's calls (no library code copied). Only copied
// library branches that no job reaches use it: i (the default minimum fetch interval, 12 hours),
// b (the fetch types), a_2 (a fetch response) and b(task, interval, headers), which here fetches
// nothing and completes at once.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;

public class c_2 {
    public static final long i = 12 * 60 * 60;

    public enum b {
        BASE("BASE"),
        REALTIME("REALTIME");

        public final String value;

        b(String value) {
            this.value = value;
        }
    }

    public static class a_2 {
    }

    /** The metadata client: a holds the stored settings (none here, so each read is its default). */
    public static class Metadata {
        public final Settings a = new Settings();
    }

    public static class Settings {
        public long getLong(String key, long defaultValue) {
            return defaultValue;
        }
    }

    /** The activated-config cache: b() completes with nothing. */
    public static class CacheClient {
        public Task<Object> b() {
            return Tasks.forResult(null);
        }
    }

    public final Metadata g = new Metadata();
    public final HashMap<String, String> h = new HashMap<>();
    public final CacheClient e = new CacheClient();
    public final java.util.concurrent.Executor c = Runnable::run;

    public Task<a_2> b(Task<?> task, long minimumFetchIntervalInSeconds, HashMap<String, String> customHeaders) {
        return Tasks.forResult(new a_2());
    }
}
