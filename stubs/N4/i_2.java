/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package N4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The get handler: c the activated values, d the defaults; c(cache) its keys, d(cache, key) a
 *  value or null. */
public class i_2 {
    public final Cache c = new Cache();
    public final Cache d;

    public i_2(Map<String, String> defaults) {
        this.d = new Cache(defaults);
    }

    public static class Cache {
        final Map<String, String> values;

        Cache() {
            this(Collections.<String, String>emptyMap());
        }

        Cache(Map<String, String> values) {
            this.values = values;
        }

        public Object c() {
            return values;
        }
    }

    public static Set<String> c(Cache cache) {
        return new HashSet<>(cache.values.keySet());
    }

    public static String d(Cache cache, String key) {
        return cache.values.get(key);
    }

    /** Hands an activated value on to the listeners: there are none here. */
    public void b(String key, Object container) {
    }
}
