// Stand-in for CameraX's CameraInfo, written for this project from the app's calls (no library code
// copied). What the app's camera screen reads of a camera: its torch state.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();
}
