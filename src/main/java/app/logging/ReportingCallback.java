package app.logging;

/**
 * Pressure listener handed to the dispatcher, bound to its LogManager.
 */
public final class ReportingCallback implements MemoryPressureExecutor.PressureListener {

    /**
     * Set to the LogManager that creates this callback in its own constructor.
     */
    public final LogManager manager;

    public ReportingCallback(LogManager manager) {
        this.manager = manager;
    }
}
