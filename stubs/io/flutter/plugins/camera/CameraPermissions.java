// Stand-in for the Flutter camera plugin's CameraPermissions, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

public class CameraPermissions {
    public interface ResultCallback {
        void onResult(String errorCode, String errorDescription);
    }

    public boolean ongoing;
}
