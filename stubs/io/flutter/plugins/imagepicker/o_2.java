// Stand-in for an internal reply type of the Flutter image_picker plugin that the app's code names o_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

public class o_2 {
    public o_2(ArrayList<Object> results, Object reply) {
    }

    public void b(Throwable error) {
    }
}
