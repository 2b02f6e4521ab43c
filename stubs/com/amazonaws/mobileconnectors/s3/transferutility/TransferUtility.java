// Stand-in for the AWS Android SDK's TransferUtility, written for this project from the app's
// calls (no library code copied). Uploads run one at a time on a background thread and store the
// file through AmazonS3Client (the stand-in server); the observer's listener hears IN_PROGRESS,
// the progress, then COMPLETED, or the error and FAILED. The app's code uses the short names:
// f(file, bucket, key) uploads; c(bucket, key, file, listener) is the library's
// download(bucket, key, file, listener) (the library has no upload of that form), which fetches an
// object into the file the same way, as download(bucket, key, file) does; Builder's fields are
// a (the S3 client), b (the context) and c (the options).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import com.amazonaws.services.s3.AmazonS3Client;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "s3-transfer-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger IDS = new AtomicInteger();

    public static class Builder {
        public AmazonS3Client a;
        public Context b;
        public TransferUtilityOptions c;
    }

    private final AmazonS3Client s3;

    public TransferUtility(AmazonS3Client s3, Context context, TransferUtilityOptions options) {
        this.s3 = s3;
    }

    public TransferObserver c(String bucket, String key, File file, TransferListener listener) {
        return download(bucket, key, file, listener);
    }

    public TransferObserver f(File file, String bucket, String key) {
        return upload(bucket, key, file, null);
    }

    public TransferObserver download(String bucket, String key, File file) {
        return download(bucket, key, file, null);
    }

    public TransferObserver download(String bucket, String key, File file, TransferListener listener) {
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet(), listener);
        WORKER.execute(() -> {
            observer.changeState(TransferState.IN_PROGRESS);
            try {
                byte[] data = s3.getObject(bucket, key);
                if (data == null) throw new IOException("No such object: " + bucket + "/" + key);
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                java.nio.file.Files.write(file.toPath(), data);
                observer.progress(data.length, data.length);
                observer.changeState(TransferState.COMPLETED);
            } catch (IOException | RuntimeException e) {
                observer.error(e);
                observer.changeState(TransferState.FAILED);
            }
        });
        return observer;
    }

    private TransferObserver upload(String bucket, String key, File file, TransferListener listener) {
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet(), listener);
        WORKER.execute(() -> {
            long total = file.length();
            observer.changeState(TransferState.IN_PROGRESS);
            try {
                if (!file.isFile()) throw new IOException("No such file: " + file);
                s3.putObject(bucket, key, file);
                observer.progress(total, total);
                observer.changeState(TransferState.COMPLETED);
            } catch (IOException | RuntimeException e) {
                observer.error(e);
                observer.changeState(TransferState.FAILED);
            }
        });
        return observer;
    }
}
