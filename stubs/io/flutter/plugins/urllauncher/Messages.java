// Stand-in for the Flutter url_launcher plugin's generated Messages, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.urllauncher;

import java.util.ArrayList;

public final class Messages {
    public static class FlutterError extends RuntimeException {
        public FlutterError() {
            super("NO_ACTIVITY");
        }
    }

    /** Browser options. */
    public static class a_2 {
    }

    /** The launcher API the plugin serves. */
    public interface c_2 {
    }

    /** Web view options. */
    public static class d_2 {
    }

    public static ArrayList<Object> a(Throwable t) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(t.toString());
        out.add(t.getClass().getSimpleName());
        out.add(null);
        return out;
    }
}
