// Stand-in for an internal type of the Flutter path_provider plugin that the app's code names b (the
// plugin), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.pathprovider;

import android.content.Context;

public class b implements Messages.a_2 {
    public Context a_5;

    public String a(Messages.c_2 directory) {
        return null;
    }
}
