// Stand-in for CameraX's Preview, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.processing.SurfaceEdge;

public final class Preview {
    public void notifyReset() {
    }

    public static void c(Preview preview, SurfaceEdge edge, CameraInternal camera) {
    }
}
