// Stand-in for Jetpack WindowManager's RearDisplaySessionImpl (window 1.1, not served here), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package androidx.window.area;

public class RearDisplaySessionImpl implements WindowAreaSession {
    @Override
    public void close() {
    }
}
