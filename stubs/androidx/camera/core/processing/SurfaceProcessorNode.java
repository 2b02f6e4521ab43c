// Stand-in for CameraX's SurfaceProcessorNode, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.processing;

import java.util.Map;

public final class SurfaceProcessorNode {
    public static final class OutConfig {
    }

    public static void a(SurfaceProcessorNode node, SurfaceEdge edge, Map.Entry<OutConfig, SurfaceEdge> entry) {
    }

    public static void c(SurfaceProcessorNode node) {
    }
}
