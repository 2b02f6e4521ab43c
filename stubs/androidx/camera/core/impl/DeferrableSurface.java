// Stand-in for CameraX's DeferrableSurface, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class DeferrableSurface {
    public void decrementUseCount() {
    }

    public static Object a(DeferrableSurface surface, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static Object b(DeferrableSurface surface, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static void c(String message, DeferrableSurface surface) {
    }
}
