// Stand-in for CameraX's SurfaceProcessorWithExecutor, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceProcessorWithExecutor {
    public static void a(SurfaceProcessorWithExecutor processor, SurfaceOutput output) {
    }

    public static void b(SurfaceProcessorWithExecutor processor, SurfaceRequest request) {
    }
}
