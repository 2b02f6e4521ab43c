// Stand-in for an internal type of the Flutter firebase_core plugin that the app's code names a_2
// (the plugin itself), written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.firebase.core;

import android.content.Context;
import com.google.android.gms.tasks.TaskCompletionSource;

public class a_2 implements GeneratedAndroidFirebaseCore.a_2, GeneratedAndroidFirebaseCore.b {
    public Context a;
    public boolean b_3;

    public static GeneratedAndroidFirebaseCore.d_2 a(Object options) {
        return new GeneratedAndroidFirebaseCore.d_2();
    }

    /** Hands the task's outcome to the reply callback when it completes. */
    @SuppressWarnings("unchecked")
    public static void b(TaskCompletionSource<?> source, Object callback) {
        if (!(callback instanceof GeneratedAndroidFirebaseCore.f)) return;
        GeneratedAndroidFirebaseCore.f<Object> f = (GeneratedAndroidFirebaseCore.f<Object>) callback;
        source.getTask().addOnCompleteListener(task -> {
            if (task.isSuccessful()) f.a(task.getResult());
            else f.b(task.getException());
        });
    }
}
