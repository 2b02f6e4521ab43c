// Stand-in for CameraX's Camera2CameraControl, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.camera2.interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2CameraControl {
    public static Object b(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object c(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object d(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object f(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object g(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object h(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }
}
