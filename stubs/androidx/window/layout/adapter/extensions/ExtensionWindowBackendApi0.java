// Stand-in for Jetpack WindowManager's ExtensionWindowBackendApi0 (window 1.2, not served here), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package androidx.window.layout.adapter.extensions;

import androidx.core.util.Consumer;

public final class ExtensionWindowBackendApi0 {
    public static void a(Consumer<?> consumer) {
    }
}
