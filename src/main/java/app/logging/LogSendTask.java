/*
 * Uploads stored log sessions. call() works on the given entries, or reads every entry from the
 * file storage when none were given. For each recent entry it sends the queued logs, attachments
 * and metadata through the LogWriter and then deletes the entry's folder. A session's remote id
 * must exist before its items are written, so it is created and saved first when missing. A
 * failure on one entry does not stop the others, and the task reports success when there was
 * nothing to send or at least one entry was sent.
 */
package app.logging;

import com.bugfender.sdk.r1_2;
import com.bugfender.sdk.w1_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class LogSendTask implements Callable<Result<Boolean>> {
    public final BatchListener listener;
    public final List<LogEntry2> records;
    public final String sessionId;
    public final LogStorage storage;
    public final LogWriter writer;

    @Override // java.util.concurrent.Callable
    public final Result<Boolean> call() {
        try {
            List<LogEntry2> entries = this.records;
            LogStorage logStorage = this.storage;
            if (entries == null || entries.size() <= 0) {
                // The storage is cast to FileLogStorage here and below, so it must be of that
                // type.
                entries = ((FileLogStorage) logStorage).readEntries();
            }
            Iterator<LogEntry2> it = entries.iterator();
            int sent = 0;
            while (it.hasNext()) {
                LogEntry2 logEntry2 = it.next();
                try {
                    long maxAge = TimeUnit.DAYS.toMillis(30L);
                    long age = new Date().getTime() - logEntry2.date.getTime();
                    long timestamp = logEntry2.timestamp;
                    FileLogStorage fileLogStorage = (FileLogStorage) logStorage;
                    // 30 days is 2,592,000,000 ms; an entry dated 31 days ago goes to the else
                    // branch and its folder is deleted.
                    if (age < maxAge) {
                        DiskQueue diskQueue;
                        try {
                            File logsDir = FileLogStorage.subdirectory(fileLogStorage.fileForEntry(logEntry2), "logs");
                            // Each session keeps its queued logs in its own "logs" subdirectory,
                            // which is opened here as a new DiskQueue.
                            diskQueue = new DiskQueue(fileLogStorage.context, fileLogStorage.executor, logsDir, "logs", fileLogStorage.errorHandler);
                        } catch (FileNotFoundException e) {
                            throw new w1_2(e);
                        }
                        BrowserLaunchListener logsBatch = diskQueue.take(1);
                        BrowserLaunchListener attachments;
                        try {
                            attachments = fileLogStorage.attachmentsFor(logEntry2).take(0);
                        } catch (w1_2 e) {
                            // A w1_2 from attachments or metadata is treated as empty, so the logs
                            // can still be sent.
                            attachments = new BrowserLaunchListener(0, Collections.emptyList(), Collections.emptyList());
                        }
                        BrowserLaunchListener metadata;
                        try {
                            metadata = fileLogStorage.metadataFor(logEntry2).take(0);
                        } catch (w1_2 e) {
                            metadata = new BrowserLaunchListener(0, Collections.emptyList(), Collections.emptyList());
                        }
                        if (logsBatch.hasItems() || attachments.hasItems() || metadata.hasItems()) {
                            // The id must be set first because the attachments below are stamped
                            // with it; updateLogId saves it under the entry's timestamp.
                            if (logEntry2.logId <= 0L) {
                                long logId = logEntry2.logId = this.writer.writeEntry(logEntry2);
                                fileLogStorage.updateLogId(timestamp, logId);
                            }
                            if (attachments.hasItems()) {
                                for (SessionInfo sessionInfo : (List<SessionInfo>) attachments.first) {
                                    sessionInfo.timestamp = logEntry2.logId;
                                    sessionInfo.metadata = new DocumentDeleter(this.sessionId);
                                    this.writer.writeItem(sessionInfo, logEntry2);
                                }
                            }
                            // Each batch is acknowledged only after writeEntries returns, so a
                            // throwing write skips acknowledging that batch.
                            while (logsBatch.hasItems()) {
                                this.writer.writeEntries(logEntry2, (List) logsBatch.first);
                                diskQueue.acknowledge((List) logsBatch.second);
                                logsBatch = diskQueue.take(1);
                            }
                            if (metadata.hasItems()) {
                                BatchListener batchListener = this.listener;
                                if (batchListener != null) {
                                    batchListener.onBatch(logEntry2, (List) metadata.first);
                                }
                            }
                            // The folder is removed once all three parts have been handled, and
                            // only this branch counts toward sent.
                            FileUtils.deleteRecursively(fileLogStorage.fileForTimestamp(timestamp), fileLogStorage.errorHandler);
                            sent++;
                        } else {
                            // Nothing was queued at all, so the folder is dropped without counting
                            // the entry as sent.
                            FileUtils.deleteRecursively(fileLogStorage.fileForTimestamp(timestamp), fileLogStorage.errorHandler);
                        }
                    } else {
                        // Entries older than 30 days are discarded unsent.
                        FileUtils.deleteRecursively(fileLogStorage.fileForTimestamp(timestamp), fileLogStorage.errorHandler);
                    }
                } catch (Exception e) {
                    // A k or r1_2 leaves the folder on disk for a later run; any other failure
                    // deletes it.
                    if (!(e instanceof com.bugfender.sdk.k) && !(e instanceof r1_2)) {
                        FileLogStorage fileLogStorage = (FileLogStorage) logStorage;
                        FileUtils.deleteRecursively(fileLogStorage.fileForTimestamp(logEntry2.timestamp), fileLogStorage.errorHandler);
                    }
                }
            }
            // For example, three entries with none sent give FALSE, while an empty list gives
            // TRUE.
            return new Result<>(Boolean.valueOf(entries.size() == 0 || sent > 0));
        } catch (Exception e) {
            // Failures outside the per-entry handling, such as reading the entries, return FALSE
            // along with the exception.
            return new Result<>(Boolean.FALSE, e);
        }
    }

    /**
     * Sends everything in storage and reports metadata to the listener.
     */
    public LogSendTask(LogWriter logWriter, FileLogStorage fileLogStorage, String sessionId, BatchListener batchListener) {
        this.writer = logWriter;
        this.storage = fileLogStorage;
        this.sessionId = sessionId;
        this.listener = batchListener;
        this.records = null;
    }

    /**
     * Sends only the given entries; with no listener, metadata is read but not delivered.
     */
    public LogSendTask(LogWriter logWriter, LogStorage logStorage, String sessionId, List<LogEntry2> list) {
        this.writer = logWriter;
        this.storage = logStorage;
        this.sessionId = sessionId;
        this.listener = null;
        this.records = list;
    }
}
