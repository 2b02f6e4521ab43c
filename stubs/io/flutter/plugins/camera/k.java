// Stand-in for an internal type of the Flutter camera plugin that the app's code names k (its
// permission callbacks), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public final class k {
    public interface b {
        void a(String description);
    }

    public interface c_2 {
        void a(String errorCode, String errorDescription);
    }
}
