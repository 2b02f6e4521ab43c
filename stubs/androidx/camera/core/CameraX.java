// Stand-in for CameraX's CameraX, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraX {
    public static Object a(CameraX cameraX, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object d(CameraX cameraX, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }
}
