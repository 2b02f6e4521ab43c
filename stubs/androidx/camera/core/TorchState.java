// Stand-in for CameraX's TorchState, written for this project from the app's calls (no library code
// copied). The torch states the app compares with.
package androidx.camera.core;

public final class TorchState {
    public static final int OFF = 0;
    public static final int ON = 1;

    private TorchState() {
    }
}
