// Stand-in for the Flutter firebase_core plugin's generated GeneratedAndroidFirebaseCore, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import java.util.Map;

public final class GeneratedAndroidFirebaseCore {
    /** The API the core plugin serves. */
    public interface a_2 {
    }

    /** The API of the app-level calls. */
    public interface b {
    }

    /** Firebase options as the plugin sends them. */
    public static class d_2 {
    }

    /** An initialised app as the plugin sends it: name, options, data collection, constants. */
    public static class e_2 {
        public String a;
        public d_2 b;
        public Boolean c;
        public Map<String, Object> d;
    }

    /** A reply: a(result) success, b(error) failure. */
    public interface f<T> {
        void a(T result);

        void b(Throwable error);
    }
}
