// Stand-in for an internal type of the Flutter shared_preferences plugin that the app's code names a_2
// (the plugin), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;
import java.util.List;
import java.util.Map;

public class a_2 implements Messages.b {
    /** The list encoder: a(values) gives the stored string. */
    public static class Encoder {
        public String a(List<?> values) {
            return String.valueOf(values);
        }
    }

    public SharedPreferences a;
    public final Encoder b = new Encoder();

    public Map<String, Object> c(String prefix, Object allowList) {
        return null;
    }
}
