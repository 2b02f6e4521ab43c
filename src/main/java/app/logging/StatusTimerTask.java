/*
 * Holds the manager and status for the periodic status timer and maps a failed result's error: a
 * j_2 error resets the manager's current session to ConfigFlags.DEFAULT, a k error is thrown as
 * r1_2, and any other error is ignored.
 */
package app.logging;

import com.bugfender.sdk.r1_2;

public final class StatusTimerTask extends StatusTimer.Base {
    public final LogManager owner;
    public final ConfigFlags status;

    public StatusTimerTask(LogManager owner, ConfigFlags status) {
        super();
        this.owner = owner;
        this.status = status;
    }

    public final void handleError(Result2<?> result) throws r1_2 {
        Throwable throwable = result.error;
        boolean forbidden =
                throwable instanceof com.bugfender.sdk.j_2;
        LogManager source = this.owner;
        if (forbidden) {
            source.currentSession = ConfigFlags.DEFAULT;
        } else {
            if (throwable instanceof com.bugfender.sdk.k) {
                throw new r1_2();
            }
        }
    }
}
