// Stand-in for an internal type of the Flutter camera plugin that the app's code names e_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class e_2 {
    public d_2 c = new d_2();
}
