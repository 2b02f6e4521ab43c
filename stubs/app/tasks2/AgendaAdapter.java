/*
 * Stands in for a library internal (renamed) that only copied library code calls: the
 * token-registration branch of app.tasks2.TaskCallbackHolder (the messaging RPC client, its
 * direct executor and success step), which no job reaches. Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.tasks2;

import java.util.concurrent.Executor;

public enum AgendaAdapter implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
