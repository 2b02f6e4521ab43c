/*
 * Base for view trackers: trackInteraction turns a message into a Debug log entry tagged
 * "Interaction" and sends it through the manager, but only when enabled.
 */
package app.logging;

public abstract class InteractionTracker implements ViewAttacher {
    public final boolean enabled;
    public LogManager manager;

    public InteractionTracker(LogManager logManager, boolean enabled) {
        this.manager = logManager;
        this.enabled = enabled;
    }

    public final void trackInteraction(String message) {
        if (this.enabled) {
            LogManager logManager = this.manager;
            logManager.send(logManager.buildTask(logManager.createLogEntry(LogEntry.LogLevel.Debug, "Interaction", message)));
        }
    }
}
