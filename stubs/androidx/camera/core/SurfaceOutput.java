// Stand-in for CameraX's SurfaceOutput, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core;

public interface SurfaceOutput {
    void close();
}
