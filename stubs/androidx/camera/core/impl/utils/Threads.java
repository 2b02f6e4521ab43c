// Stand-in for CameraX's Threads, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.core.impl.utils;

import java.util.concurrent.CountDownLatch;

public final class Threads {
    public static void a(Runnable runnable, CountDownLatch latch) {
        runnable.run();
        latch.countDown();
    }
}
