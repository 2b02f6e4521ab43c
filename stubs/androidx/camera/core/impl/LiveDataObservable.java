// Stand-in for CameraX's LiveDataObservable, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class LiveDataObservable<T> implements Observable<T> {
    public static Object a(LiveDataObservable<?> observable, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static void c(LiveDataObservable<?> observable, CallbackToFutureAdapter.Completer<?> completer) {
    }
}
