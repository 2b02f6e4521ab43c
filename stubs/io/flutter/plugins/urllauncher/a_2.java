// Stand-in for an internal type of the Flutter url_launcher plugin that the app's code names a_2 (the
// launcher), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.Map;

public class a_2 implements Messages.c_2 {
    /** A callback the launcher's users implement. */
    public interface a_3 {
    }

    public Context a;
    public Activity c;

    public Boolean a(String url) {
        return false;
    }

    public Boolean c(String url, Boolean flag, Messages.d_2 options, Messages.a_2 browserOptions) {
        return false;
    }

    public static Bundle b(Map<?, ?> headers) {
        Bundle bundle = new Bundle();
        if (headers != null) {
            for (Map.Entry<?, ?> e : headers.entrySet()) bundle.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return bundle;
    }
}
