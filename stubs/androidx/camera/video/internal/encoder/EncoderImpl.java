// Stand-in for CameraX's EncoderImpl, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.video.internal.encoder;

import java.util.ArrayList;

public final class EncoderImpl {
    public static void d(EncoderImpl encoder, ArrayList<?> tasks, Runnable afterRelease) {
    }

    public static void p(EncoderImpl encoder) {
    }
}
