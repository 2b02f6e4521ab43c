// Stand-in for an internal task of the Flutter plugins that the app's code names t_2, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package io.flutter.plugins.camera;

import com.google.android.gms.tasks.TaskCompletionSource;

public class t_2 implements Runnable {
    private final TaskCompletionSource<Object> source;

    @SuppressWarnings("unchecked")
    public t_2(Object plugin, Object settings, String name, TaskCompletionSource<?> source) {
        this.source = (TaskCompletionSource<Object>) source;
    }

    @Override
    public void run() {
        source.trySetResult(null);
    }
}
