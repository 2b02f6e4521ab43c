// Stand-in for CameraX's AudioSource, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches call it, so its members have the
// plainest bodies that type-check; no camera device is rebuilt.
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.Executor;

public final class AudioSource {
    public interface AudioSourceCallback {
    }

    public static Object a(AudioSource source, CallbackToFutureAdapter.Completer<?> completer) {
        return null;
    }

    public static void b(AudioSource source, Executor executor, AudioSourceCallback callback) {
    }

    public static void c(AudioSourceCallback callback, Throwable error) {
    }

    public static void g(AudioSource source) {
    }

    public static void i(AudioSource source, AudioSourceCallback callback) {
    }

    public static void l(AudioSource source) {
    }
}
