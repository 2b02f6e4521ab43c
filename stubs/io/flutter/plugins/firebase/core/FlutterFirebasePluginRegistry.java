// Stand-in for the Flutter firebase_core plugin's FlutterFirebasePluginRegistry, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    @SuppressWarnings("unchecked")
    public static void a(TaskCompletionSource<?> source) {
        ((TaskCompletionSource<Object>) source).trySetResult(null);
    }

    @SuppressWarnings("unchecked")
    public static void b(Object app, TaskCompletionSource<?> source) {
        ((TaskCompletionSource<Object>) source).trySetResult(null);
    }

    public static Task<Void> didReinitializeFirebaseCore() {
        return Tasks.forResult(null);
    }

    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(Object app) {
        return Tasks.forResult(new HashMap<>());
    }
}
