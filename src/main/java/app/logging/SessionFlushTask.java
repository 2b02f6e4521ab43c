/*
 * Uploads the log batches waiting in slot 0 of the disk queue, first registering the current entry
 * with the uploader if it has no id yet. Each batch record is stamped with the entry's id and a
 * key-based metadata object, then uploaded. The queued files are removed only after every upload
 * succeeds. When there is nothing to send, leftover files are deleted and the size counter is
 * lowered.
 */
package app.logging;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.JsonConverter;

public final class SessionFlushTask implements Callable {

    public final LogStorage store;
    public final LogWriter uploader;
    public final String sessionKey;

    public SessionFlushTask(LogStorage logStorage, LogWriter uploader, String sessionKey) {
        this.store = logStorage;
        this.uploader = uploader;
        this.sessionKey = sessionKey;
    }

    @Override
    public final Object call() {
        FileLogStorage logStorage = (FileLogStorage) this.store;
        LogEntry2 currentEntry = logStorage.getCurrentEntry();
        DiskQueue diskQueue = logStorage.queue;
        BrowserLaunchListener organize = diskQueue.load(0);
        if (organize.isNotEmpty()) {
            // An id of 0 or below means the entry was never written; the id returned by write is
            // saved to the stored entry file so that later runs skip this step.
            if (currentEntry.logId <= 0) {
                try {
                    long write = this.uploader.write(currentEntry);
                    currentEntry.logId = write;
                    FileLogStorage logStorage2 = (FileLogStorage) this.store;
                    LogEntry2 currentEntry2 = logStorage2.getCurrentEntry();
                    currentEntry2.logId = write;
                    logStorage2.fileWriter.getClass();
                    // Persisting the id before any upload means it is kept even if an upload below
                    // fails.
                    FileUtils.writeFile(logStorage2.file, JsonConverter.toJson(currentEntry2), logStorage2.counter);
                } catch (com.bugfender.sdk.h e) {
                    return new Result(Boolean.FALSE, e);
                }
            }
            boolean uploaded = false;
            for (SessionInfo sessionInfo : (List<SessionInfo>) organize.second) {
                sessionInfo.timestamp = currentEntry.logId;
                sessionInfo.metadata = new DocumentDeleter(sessionKey);
                try {
                    this.uploader.upload(sessionInfo, currentEntry);
                    uploaded = true;
                } catch (com.bugfender.sdk.h e) {
                    // Any upload failure aborts with a failed Result and leaves all the queued
                    // files in place, so batches already sent are sent again next time.
                    return new Result(Boolean.FALSE, e);
                }
            }
            if (uploaded) {
                diskQueue.removeFiles((List) organize.first);
            }
            // With an empty batch list this is false and nothing is removed.
            return new Result(uploaded);
        }
        if (((List) organize.first).size() > 0) {
            for (File file : (List<File>) organize.first) {
                long len = file.length();
                // The counter is lowered only when the delete succeeds, so it keeps tracking the
                // bytes still on disk.
                if (file.delete()) {
                    diskQueue.sizeCounter.subtract(len);
                }
            }
        }
        return new Result(Boolean.TRUE);
    }

}
