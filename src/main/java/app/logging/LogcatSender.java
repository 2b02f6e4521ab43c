/*
 * Turns captured logcat lines into LogManager log calls. It skips lines that start with "BF/" and
 * lets a codec filter or rewrite each record first. The process id, tag and executor are kept for
 * callers.
 */
package app.logging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import records.LogcatRecord;
import report.codec.PayloadCodec;

public final class LogcatSender {
    public final LogManager core;
    public final ExecutorService executor;
    public Future<?> pendingFuture = null;
    public final int processId;
    public final String tag;

    public LogcatSender(String tag2, LogManager core2, ExecutorService executor2) {
        this.tag = tag2;
        this.core = core2;
        this.processId = android.os.Process.myPid();
        this.executor = executor2;
    }

    public static void sendLogcat(LogcatSender logcatSender, AgendaItemClickListener logcatLine, PayloadCodec logcatCallback) {
        logcatSender.getClass();
        String str = logcatLine.message;
        // Lines beginning with "BF/" are ignored entirely; every other line becomes a record in
        // the "logcat" category with the provider's current level.
        if (!str.startsWith("BF/")) {
            LogcatLevel currentLevel = logcatLine.provider.currentLevel();
            LogcatRecord logcatRecord = new LogcatRecord();
            logcatRecord.category = "logcat";
            logcatRecord.label = "Logcat";
            logcatRecord.level = currentLevel;
            logcatRecord.line = str;
            logcatRecord.stackTrace = logcatLine.stackTrace;
            LogcatRecord filterLevel = logcatCallback.filterLevel(logcatRecord);
            // A null result from the codec drops the line; otherwise the possibly changed record
            // is logged at the LogEntry level mapped from its level.
            if (filterLevel != null) {
                logcatSender.core.log(filterLevel.category, filterLevel.label, LogEntry.LogLevel.of(filterLevel.level), filterLevel.line, filterLevel.stackTrace);
            }
        }
    }
}
