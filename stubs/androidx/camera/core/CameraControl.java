// Stand-in for CameraX's CameraControl, written for this project from the app's calls (no library code
// copied). What the app's camera screen asks of a camera: the torch.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
