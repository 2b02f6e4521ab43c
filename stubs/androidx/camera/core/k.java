// Stand-in for CameraX's Analyzer defaults (the app's code names the class k), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

public final class k {
    public static Size a(ImageAnalysis.Analyzer analyzer) {
        return null;
    }

    public static int b(ImageAnalysis.Analyzer analyzer) {
        return 0;
    }

    public static void c(ImageAnalysis.Analyzer analyzer, Matrix matrix) {
    }
}
