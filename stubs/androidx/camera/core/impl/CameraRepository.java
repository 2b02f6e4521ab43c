// Stand-in for CameraX's CameraRepository, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraRepository {
    public static void a(CameraRepository repository, CameraInternal camera) {
    }

    public static Object b(CameraRepository repository, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }
}
