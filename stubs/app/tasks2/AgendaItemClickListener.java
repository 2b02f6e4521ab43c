/*
 * Stands in for a library internal (renamed) that only copied library code calls: the
 * token-registration branch of app.tasks2.TaskCallbackHolder (the messaging RPC client, its
 * direct executor and success step), which no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.tasks2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public enum AgendaItemClickListener implements SuccessContinuation<Object, Object> {
    INSTANCE;

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(result);
    }
}
