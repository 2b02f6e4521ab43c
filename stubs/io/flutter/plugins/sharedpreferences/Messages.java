// Stand-in for the Flutter shared_preferences plugin's generated Messages, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.sharedpreferences;

import java.util.ArrayList;

public final class Messages {
    /** The preferences API the plugin serves. */
    public interface b {
    }

    public static ArrayList<Object> a(Throwable t) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(t.toString());
        out.add(t.getClass().getSimpleName());
        out.add(null);
        return out;
    }
}
