// Stand-in for the Flutter path_provider plugin's generated Messages, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.pathprovider;

import java.util.ArrayList;

public final class Messages {
    /** The path API the plugin serves. */
    public interface a_2 {
    }

    public enum c_2 { ROOT, MUSIC, PODCASTS, RINGTONES, ALARMS, NOTIFICATIONS, PICTURES, MOVIES, DOWNLOADS, DCIM, DOCUMENTS }

    public static ArrayList<Object> a(Throwable t) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(t.toString());
        out.add(t.getClass().getSimpleName());
        out.add(null);
        return out;
    }
}
