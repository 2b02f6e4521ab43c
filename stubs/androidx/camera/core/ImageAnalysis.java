// Stand-in for CameraX's ImageAnalysis, written for this project from the app's calls (no library code
// copied). The app implements its Analyzer; b(analyzer, frame) is the helper a copied
// library branch that no job reaches calls.
package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

public final class ImageAnalysis {
    public interface Analyzer {
        void analyze(ImageProxy image);

        default Size getDefaultTargetResolution() {
            return null;
        }

        default int getTargetCoordinateSystem() {
            return 0;
        }

        default void updateTransform(Matrix matrix) {
        }
    }

    public static void b(Analyzer analyzer, ImageProxy image) {
        analyzer.analyze(image);
    }
}
