// Stand-in for CameraX's Futures, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Futures {
    public static Object a(Object future, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }
}
