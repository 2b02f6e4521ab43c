// Stand-in for CameraX's ImageCapture, written for this project from the app's calls (no library code
// copied). The app extends its in-memory capture callback. No camera device is rebuilt: a picture
// taken is the stand-in's own frame, a plain grey 1600x1200 JPEG (as a sensor in landscape gives),
// handed to the callback on the executor the app names.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class ImageCapture {
    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        Frame frame = new Frame(ByteBuffer.wrap(jpeg.toByteArray()), picture.getWidth(), picture.getHeight());
        executor.execute(() -> callback.onCaptureSuccess(frame));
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

    /** A captured JPEG frame: one plane holding the encoded bytes, no rotation. */
    private static final class Frame extends Image implements ImageProxy {
        private final ByteBuffer bytes;
        private final int width, height;

        Frame(ByteBuffer bytes, int width, int height) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }

        @Override public Image getImage() { return this; }
        @Override public ImageInfo getImageInfo() { return () -> 0; }
        @Override public int getFormat() { return android.graphics.ImageFormat.JPEG; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            return new Plane[] {new Plane() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return bytes; }
            }};
        }
    }
}
