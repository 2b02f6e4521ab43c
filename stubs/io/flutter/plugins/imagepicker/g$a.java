// Stand-in for an internal type of the Flutter image_picker plugin that the app's code names g$a (its
// permission manager), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

import android.app.Activity;

public class g$a {
    public Activity val$a;
}
