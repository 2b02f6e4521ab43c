// Stand-in for an internal type of the Flutter camera plugin that the app's code names d_2 (a
// camera and its event sender), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class d_2 {
    /** The event sender: a(camera, code, description) reports an error, b(message) an event. */
    public static class Events {
        public void a(Object camera, String code, String description) {
        }

        public void b(String message) {
        }
    }

    public Events h = new Events();
    public Object z;
}
