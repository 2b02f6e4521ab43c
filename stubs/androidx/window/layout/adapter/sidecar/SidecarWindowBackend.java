// Stand-in for Jetpack WindowManager's SidecarWindowBackend in its window 1.1 package (not served
// here), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package androidx.window.layout.adapter.sidecar;

import androidx.window.layout.WindowLayoutInfo;

public final class SidecarWindowBackend {
    public static final class WindowLayoutChangeCallbackWrapper {
        public static void a(WindowLayoutChangeCallbackWrapper wrapper, WindowLayoutInfo info) {
        }
    }
}
