/*
 * Completes a Play services TaskCompletionSource on whatever thread runs this Runnable, with the
 * work chosen by kind at construction. Kinds 1 and 2 complete with null, kind 2 only after
 * Crashlytics sends its unsent reports. Kind 0 passes the source to FlutterFirebasePluginRegistry,
 * and any other kind completes with an empty HashMap.
 */
package firebase;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;

public final class FirebaseTaskRunner implements Runnable {

    // Selects which task this runnable completes
    public final int kind;

    public final TaskCompletionSource completionSource;

    public FirebaseTaskRunner(int i, TaskCompletionSource taskCompletionSource) {
        this.kind = i;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        int i = this.kind;
        TaskCompletionSource completionSource = this.completionSource;
        // The default label sits before case 0, but Java matches labels by value, not position, so
        // 0 still reaches its own case; kind 3 or -1 takes default.
        switch (i) {
            case 1:
                try {
                    completionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
            case 2:
                try {
                    // If sendUnsentReports throws, setResult is skipped and the task fails with
                    // that exception instead.
                    FirebaseCrashlytics.getInstance().sendUnsentReports();
                    completionSource.setResult(null);
                    return;
                } catch (Exception e2) {
                    completionSource.setException(e2);
                    return;
                }
            default:
                try {
                    completionSource.setResult(new HashMap<>());
                    return;
                } catch (Exception e3) {
                    completionSource.setException(e3);
                    return;
                }
            case 0:
                // There is no try/catch here, so an exception from this call leaves run instead of
                // being set on the task.
                FlutterFirebasePluginRegistry.a(completionSource);
                return;
        }
    }
}
