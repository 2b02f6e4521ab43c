// Stand-in for CameraX's SessionConfig, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl;

public final class SessionConfig {
    public static final class Builder {
    }
}
