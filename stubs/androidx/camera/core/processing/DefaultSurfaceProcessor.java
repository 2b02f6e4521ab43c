// Stand-in for CameraX's DefaultSurfaceProcessor, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DefaultSurfaceProcessor {
    public static void d(DefaultSurfaceProcessor processor, SurfaceRequest request) {
    }

    public static void e(CallbackToFutureAdapter.Completer<?> completer) {
    }

    public static void h(DefaultSurfaceProcessor processor) {
    }

    public static void k(DefaultSurfaceProcessor processor, SurfaceOutput output) {
    }
}
