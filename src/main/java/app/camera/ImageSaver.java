/*
 * Runs as a task that copies a captured Image's first plane into a byte array, writes it to the
 * file and reports success or failure to the callback; the Image is closed in every case.
 */
package app.camera;

import capture.CameraController;

import android.annotation.TargetApi;
import android.media.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Writes the first plane of a captured image to a file and reports the outcome. */
public final class ImageSaver implements Runnable{

    public final Image image;
    public final File file;
    /**
     * Held as PictureCallback but cast to CameraController.ImageSaveCallback in run, so it must be
     * one.
     */
    public final PictureCallback callback;

    public ImageSaver(Image image, File file, CameraController.ImageSaveCallback callback) {
        this.image = image;
        this.file = file;
        this.callback = callback;
    }

    @TargetApi(19)
    @Override
    public void run() {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // buffer.remaining() sizes the copy, so only the bytes between the buffer's position and
        // limit are saved.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(bytes);
            ((CameraController.ImageSaveCallback) callback).onPictureSaved(bytes);
        } catch (IOException e) {
            ((CameraController.ImageSaveCallback) callback).onSaveFailed();
        } finally {
            // Closing in finally releases the Image even when writing fails, before the stream is
            // closed.
            image.close();
            if (null != output) {
                try {
                    output.close();
                } catch (IOException ignore) {}
            }
        }
    }

    /** Type of the callback given to this saver. */
    public interface PictureCallback {}
}
