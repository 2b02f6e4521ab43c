/*
 * Uncaught-exception handler that writes a JSON crash report to the crash reporter's disk queue
 * and then passes the exception on to the wrapped handler. A null wrapped handler is replaced by a
 * no-op one, so the chaining step never needs a null check.
 */
package app.logging;

import app.callbacks.HandoffTaskAdapter;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final DefaultHandler DEFAULT_HANDLER = new DefaultHandler();
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final CrashReporter reportStore;

    static final class DefaultHandler implements Thread.UncaughtExceptionHandler {
        @Override // java.lang.Thread.UncaughtExceptionHandler
        public final void uncaughtException(Thread thread, Throwable th) {
        }
    }

    public CrashHandler(CrashReporter crashReporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.reportStore = crashReporter;
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = DEFAULT_HANDLER;
        }
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        MiscUtils.requireNonNull(th, "throwable == null");
        new Date();
        UUID uuid = UUID.randomUUID();
        CrashReporter crashReporter = this.reportStore;
        String report = null;
        try {
            HandoffTaskAdapter stackTrace = new HandoffTaskAdapter(th, 2);
            JSONObject json = new JSONObject();
            json.put("id", uuid.toString());
            String[] lines = stackTrace.toString().split("\n");
            // The title is the second line of the adapter's text, or "Crash Report" when that text
            // has a single line.
            json.put("title", lines.length > 1 ? lines[1] : "Crash Report");
            json.put("message", stackTrace.toString());
            json.put("date", new Date().getTime());
            report = json.toString();
        } catch (JSONException e) {
        }
        // If building the JSON throws, report stays null and null is what gets queued.
        DiskQueue<String> diskQueue = crashReporter.sink;
        diskQueue.add(report);
        // The queue is flushed before delegating, since the chained handler may end the process.
        diskQueue.flush();
        this.defaultHandler.uncaughtException(thread, th);
    }
}
