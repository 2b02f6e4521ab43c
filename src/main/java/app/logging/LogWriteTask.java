/*
 * Callable that runs one of two jobs chosen by kind, reusing its three Object fields for both. For
 * kind 0, writeBatch writes the current session's queued logs, plus an optional extra LogEntry,
 * through the LogWriter; it first creates and saves the session id when that id is missing. For
 * kind 1, call() builds an update from the map in storage, applies it to syncTree with the path in
 * writer, and returns the result of g4.G_2.a.
 */
package app.logging;

import android.util.Log;

import app.util.JsonConverter;

import com.bugfender.sdk.r1_2;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogWriteTask implements Callable {
    // 0: write the pending log batch, 1: apply a map update (see call()).
    public final int kind;
    public final Object writer;
    public final Object storage;
    public final Object readCallable;

    public LogWriteTask(LogStorage logStorage, LogWriter logWriter, LogEntry logEntry) {
        this.kind = 0;
        this.readCallable = logEntry;
        this.storage = logStorage;
        this.writer = logWriter;
    }

    public Result writeBatch() {
        LogStorage logStorage = (LogStorage) this.storage;
        Throwable failure;
        // Every unexpected throwable breaks out of this block to the shared logging step and FALSE
        // result at the end.
        attempt: {
            LogEntry2 currentEntry;
            long logId;
            try {
                currentEntry = ((FileLogStorage) logStorage).getCurrentEntry();
                logId = currentEntry.logId;
            } catch (Throwable th) {
                failure = th;
                break attempt;
            }
            LogWriter logWriter = (LogWriter) this.writer;
            DiskQueue diskQueue;
            BrowserLaunchListener batch;
            try {
                if (logId <= 0L) {
                    try {
                        long newLogId = currentEntry.logId = logWriter.writeEntry(currentEntry);
                        FileLogStorage fileLogStorage = (FileLogStorage) logStorage;
                        // The new id is also written into a freshly read current entry and saved
                        // to the log file, so the stored copy holds it too.
                        LogEntry2 storedEntry = fileLogStorage.getCurrentEntry();
                        storedEntry.logId = newLogId;
                        File file = fileLogStorage.logFile;
                        FileUtils.writeFile(file, JsonConverter.toJson(storedEntry), fileLogStorage.errorHandler);
                    } catch (com.bugfender.sdk.h e) {
                        if (!(e instanceof com.bugfender.sdk.k)) {
                            Log.getStackTraceString(e);
                        }
                        // A failure to create the id stops the task before any queued logs are
                        // taken.
                        return new Result<>(Boolean.FALSE, e);
                    }
                }
                diskQueue = ((FileLogStorage) logStorage).diskQueue;
                // takeBatch reads from the storage's disk queue; second is the list of files
                // behind the batch.
                batch = diskQueue.takeBatch(1);
            } catch (Throwable th) {
                failure = th;
                break attempt;
            }
            List files = (List) batch.second;
            try {
                LogEntry logEntry = (LogEntry) this.readCallable;
                if (logEntry != null) {
                    ((List) batch.first).add(logEntry);
                }
                // Nothing left to send: drop the leftover files.
                if (!batch.hasItems() && files.size() > 0) {
                    for (File file : (List<File>) files) {
                        long length = file.length();
                        if (file.delete()) {
                            // Only the lengths of files actually deleted come off the size count;
                            // deleting a 120-byte file and an 80-byte file lowers it by 200.
                            diskQueue.sizeTracker.subtract(length);
                        }
                    }
                    return new Result<>(Boolean.TRUE, null);
                }
                boolean acknowledged = true;
                while (batch.hasItems()) {
                    try {
                        logWriter.writeEntries(currentEntry, (List) batch.first);
                        // Any false acknowledgment makes the final result FALSE, even though later
                        // batches are still written.
                        acknowledged &= diskQueue.acknowledge((List) batch.second);
                        batch = diskQueue.takeBatch(1);
                    } catch (com.bugfender.sdk.h e) {
                        if (!(e instanceof com.bugfender.sdk.k)) {
                            Log.getStackTraceString(e);
                        }
                        // A write failure returns at once, leaving the current batch
                        // unacknowledged.
                        return new Result<>(Boolean.FALSE, e);
                    }
                }
                return new Result<>(Boolean.valueOf(acknowledged));
            } catch (Throwable th) {
                failure = th;
            }
        }
        // k and r1_2 failures are returned without the stack trace step.
        if (!(failure instanceof com.bugfender.sdk.k) && !(failure instanceof r1_2)) {
            Log.getStackTraceString(failure);
        }
        return new Result<>(Boolean.FALSE, failure);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return writeBatch();
            default:
                g4.b update = g4.b.j((AbstractMap) this.storage);
                g4.G_2 repo = (g4.G_2) this.readCallable;
                i4.c_2 syncTree = repo.g_3;
                g4.j_2 path = (g4.j_2) this.writer;
                syncTree.k(path, update);
                return g4.G_2.a(repo, new h4.c_2(h4.e_2.e, path, update));
        }
    }

    public LogWriteTask(LogStorage logStorage, LogWriter logWriter) {
        this.kind = 0;
        this.storage = logStorage;
        this.writer = logWriter;
        this.readCallable = null;
    }

    /**
     * The field roles change here: readCallable holds the repo, storage holds the map and writer
     * holds the path.
     */
    public LogWriteTask(g4.G_2 repo, HashMap map, g4.j_2 path) {
        this.kind = 1;
        this.readCallable = repo;
        this.storage = map;
        this.writer = path;
    }
}
