// Stand-in for an internal helper of the Flutter image_picker plugin that the app's code names j_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

public final class j_2 {
    /** The most items a multiple pick may return. */
    public static int a(Messages.d_2 options) {
        return Integer.MAX_VALUE;
    }
}
