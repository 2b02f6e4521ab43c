/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package N4;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.c_2;
import java.util.HashMap;

/** The fetch step: hands the previous task to the fetch handler with the interval and headers. */
public class g implements Continuation<Object, Task<c_2.a_2>> {
    private final c_2 handler;
    private final long interval;
    private final HashMap<String, String> headers;

    public g(c_2 handler, long interval, HashMap<String, String> headers) {
        this.handler = handler;
        this.interval = interval;
        this.headers = headers;
    }

    @Override
    public Task<c_2.a_2> then(Task<Object> task) {
        return handler.b(task, interval, headers);
    }
}
