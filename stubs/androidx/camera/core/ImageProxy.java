// Stand-in for CameraX's ImageProxy, written for this project from the app's calls (no library code
// copied). A captured frame: its image, its data, and close().
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
