// Stand-in for CameraX's TakePictureRequest, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class TakePictureRequest {
    public static void a(TakePictureRequest request, ImageCaptureException exception) {
    }

    public static void b(TakePictureRequest request, ImageCapture.OutputFileResults results) {
    }

    public static void c(TakePictureRequest request, ImageProxy image) {
    }
}
