// Stand-in for CameraX's SurfaceCombination, written for this project from the app's calls (no library code
// copied). A list of surface configurations.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    private final List<SurfaceConfig> configs = new ArrayList<>();

    public boolean addSurfaceConfig(SurfaceConfig config) {
        return configs.add(config);
    }

    public List<SurfaceConfig> getSurfaceConfigList() {
        return configs;
    }
}
