/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package I4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The step after a fetch: completes with nothing. */
public class l<T> implements SuccessContinuation<T, Void> {
    @Override
    public Task<Void> then(T result) {
        return Tasks.forResult(null);
    }
}
