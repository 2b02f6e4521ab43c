/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config) calls. Written for this project from those calls (no library code
 * copied).
 */
package L3;

import java.util.concurrent.Executor;

/** The direct executor: runs each command on the calling thread. */
public enum q_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
