// Stand-in for an internal reply type of the Flutter camera plugin that the app's code names O_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class O_2 {
}
