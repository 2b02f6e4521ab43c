// Stand-in for CameraX's ImageInfo, written for this project from the app's calls (no library code
// copied). The data of a captured frame the app reads: its rotation.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
