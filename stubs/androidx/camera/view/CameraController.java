// Stand-in for CameraX's CameraController, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.view;

import androidx.camera.core.CameraSelector;

public final class CameraController {
    public static void b(CameraController controller, int rotation) {
    }

    public static void d(CameraController controller, CameraSelector selector) {
    }
}
