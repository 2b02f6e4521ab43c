// Stand-in for CameraX's RotationProvider, written for this project from the app's calls (no library code
// copied). The app implements its Listener.
package androidx.camera.view;

public final class RotationProvider {
    public interface Listener {
        void onRotationChanged(int rotation);
    }
}
