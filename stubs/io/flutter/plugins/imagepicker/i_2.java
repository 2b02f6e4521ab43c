// Stand-in for an internal type of the Flutter image_picker plugin that the app's code names i_2 (the
// plugin), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

import android.app.Activity;

public class i_2 implements Messages.e_2 {
    /** The activity state: b the activity, c the delegate. */
    public static class State {
        public Activity b;
        public g c;
    }

    public State b_3;

    public Object a() {
        return null;
    }
}
