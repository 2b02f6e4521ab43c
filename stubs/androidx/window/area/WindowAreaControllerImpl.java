// Stand-in for Jetpack WindowManager's WindowAreaControllerImpl (window 1.1, not served here), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package androidx.window.area;

public final class WindowAreaControllerImpl {
    public static final class RearDisplaySessionConsumer {
        public static void a(RearDisplaySessionConsumer consumer, RearDisplaySessionImpl session) {
        }
    }

    public static void b(WindowAreaPresentationSessionCallback callback) {
    }
}
