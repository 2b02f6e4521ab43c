// Stand-in for CameraX's SurfaceRequest, written for this project from the app's calls (no library code
// copied). The app implements its TransformationInfoListener; the statics are called only by
// copied library branches that no job reaches (plainest bodies).
package androidx.camera.core;

import android.view.Surface;
import androidx.core.util.Consumer;

public final class SurfaceRequest {
    public static final class Result {
    }

    public static final class TransformationInfo {
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    public static void e(Consumer<?> consumer, Surface surface) {
    }

    public static void f(Consumer<Result> consumer, Surface surface) {
    }
}
