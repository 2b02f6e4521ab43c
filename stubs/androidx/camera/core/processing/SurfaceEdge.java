// Stand-in for CameraX's SurfaceEdge, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.processing;

public final class SurfaceEdge {
    public static void b(SurfaceEdge edge) {
    }

    public static void c(SurfaceEdge edge) {
    }
}
