// Stand-in for CameraX's SurfaceConfig, written for this project from the app's calls (no library code
// copied). A surface's type and size, as the app's combination helper builds them.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public enum ConfigType { PRIV, YUV, JPEG, RAW }

    public enum ConfigSize { VGA, PREVIEW, RECORD, MAXIMUM, NOT_SUPPORT }

    private final ConfigType type;
    private final ConfigSize size;

    private SurfaceConfig(ConfigType type, ConfigSize size) {
        this.type = type;
        this.size = size;
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size) {
        return new SurfaceConfig(type, size);
    }

    public ConfigType getConfigType() {
        return type;
    }

    public ConfigSize getConfigSize() {
        return size;
    }
}
