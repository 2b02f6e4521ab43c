// Stand-in for CameraX's ImageCaptureException, written for this project from the app's calls (no library code
// copied). The error a capture reports.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
