package app.logging;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Internal executor for the enqueueing process with a
 * strategy to drop events when the memory pressure was detected.
 *
 */
public final class MemoryPressureExecutor {

    /**
     *  Internal thread pool when enqueue operation is executed
     */
    public final ThreadPoolExecutor executor;

    /**
     * Management of memory status allocation
     */

    public final MemoryMonitor memoryMonitor;

    public final PressureListener listener;
    /**
     * 'true' when the queue accepts operations
     */
    public boolean accepting = true;
    /**
     * Queue size of internal dispatch queue to dispatch log entries when
     * memory pressure was detected.
     */
    public int queueSizeAtPressure;

    public MemoryPressureExecutor(ThreadPoolExecutor executor, MemoryPressureReporter listener) {
        this.executor = executor;
        this.listener = listener;
        this.memoryMonitor = new MemoryMonitor();
    }

    /**
     * Marker for the component that is told about memory pressure.
     */
    public interface PressureListener {
    }

    /**
     * Management of memory info to detect when the memory threshold
     * was reached. The free heap percentage is sampled every second
     * while monitoring is active.
     */
    public static final class MemoryMonitor {

        /**
         * Handler() binds to the constructing thread's Looper, so the executor must be built on a
         * thread that has one.
         */
        public final Handler handler = new Handler();
        public float freePercent = 100f;

        public boolean monitoring = false;

        /**
         * Samples the free heap percentage and reschedules itself on the handler.
         */
        public final Runnable monitorTask = new Runnable() {
            @Override
            public void run() {
                long maxAvailable = Runtime.getRuntime().maxMemory();
                long totalAvailable = Runtime.getRuntime().totalMemory();

                // Example: 410 MB allocated of a 512 MB max gives about 19.9, just below the 20
                // threshold.
                MemoryMonitor.this.freePercent =
                        (1.0f - ((float) totalAvailable / maxAvailable)) * 100;

                // Sample again in one second.
                MemoryMonitor.this.handler.postDelayed(monitorTask, TimeUnit.SECONDS.toMillis(1));
            }
        };
    }

    /**
     * Returns null while not accepting, so callers must handle null. The lock makes the pressure
     * check and submission one step.
     */
    public synchronized <T> Future<T> submit(Callable<T> task) {
        updateMemoryPressure();
        if (accepting) {
            return executor.submit(task);
        } else {
            return null;
        }
    }

    /**
     * Reads and writes state that is guarded only by submit's lock.
     */
    public void updateMemoryPressure() {
        int currentSize = executor.getQueue().size();
        // Memory is sampled only once 5000 tasks are waiting.
        if (accepting && currentSize >= 5000) {
            // Only start the memory check if it has not been previously started.
            if (!memoryMonitor.monitoring) {
                memoryMonitor.monitoring = true;
                // The first run samples immediately, then reposts itself every second until
                // callbacks are removed.
                memoryMonitor.monitorTask.run();
            }
            if (memoryMonitor.freePercent < 20) {
                // Memory used was reached (80% of total)
                queueSizeAtPressure = currentSize;
                accepting = false;

                if (listener != null) {
                    // Log the memory warning directly on the executor.
                    MemoryPressureReporter reporter = (MemoryPressureReporter) listener;
                    LogEngine logEngine = reporter.logEngine;
                    LogEntry entry = logEngine.createEntry(LogEntry.Level.D, "bf_log_memory_pressure",
                            "Bugfender received a memory warning. New incoming logs will be discarded until the logs pending to be processed are reduced.");
                    // Submitted straight to the executor, bypassing the accepting flag, so the
                    // warning is queued even while discarding.
                    executor.submit(logEngine.newEnqueueTask(entry));
                }
            }
        } else {
            // Sampling keeps running after it starts and stops only here, on resume.
            if (!accepting && currentSize < queueSizeAtPressure / 2) {
                // Resume to normal state
                accepting = true;

                // Stop memory monitor check
                if (memoryMonitor.monitoring) {
                    // Clears every pending callback on this handler, ending the one-second
                    // resampling loop.
                    memoryMonitor.handler.removeCallbacksAndMessages(null);
                    memoryMonitor.monitoring = false;
                }

                if (listener != null) {
                    MemoryPressureReporter reporter = (MemoryPressureReporter) listener;
                    LogEngine logEngine = reporter.logEngine;
                    LogEntry entry = logEngine.createEntry(LogEntry.Level.D, "bf_log_memory_pressure",
                            "Memory pressure reduced. New incoming logs are accepted again.");
                    // Also goes straight to the executor rather than through submit.
                    executor.submit(logEngine.newEnqueueTask(entry));
                }
            }
        }
    }

}
