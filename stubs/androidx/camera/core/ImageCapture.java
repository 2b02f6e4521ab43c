// Stand-in for CameraX's ImageCapture, written for this project from the app's calls (no library code
// copied). The app extends its in-memory capture callback; no camera device is rebuilt, so
// nothing takes pictures here.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class ImageCapture {
    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    // No camera device is rebuilt: nothing is captured and the callback is not called.
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static class OutputFileResults {
    }
}
