// Stand-in for CameraX's VideoCapture, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.video;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoCapture {
    public static void e(AtomicBoolean flag, SessionConfig.Builder builder, CameraCaptureCallback callback) {
    }
}
