// Stand-in for the AWS Android SDK's TransferObserver, written for this project from the app's
// calls (no library code copied). b(listener) (the library's setTransferListener) attaches a
// listener; one attached after the transfer has moved on hears the current state at once.
// Listeners are called on the main thread, as in the library.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id;
    private volatile TransferListener listener;
    private volatile TransferState state = TransferState.WAITING;
    private TransferState lastDelivered;
    private volatile long bytesTransferred;
    private volatile long bytesTotal;

    TransferObserver(int id, TransferListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void b(TransferListener listener) {
        this.listener = listener;
        this.lastDelivered = null;
        TransferState now = state;
        if (listener != null && now != TransferState.WAITING) {
            MAIN.post(() -> deliver(now));
        }
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    void changeState(TransferState newState) {
        state = newState;
        MAIN.post(() -> deliver(newState));
    }

    /** On the main thread: a listener hears each state once, in order. */
    private void deliver(TransferState s) {
        TransferListener l = listener;
        if (l == null || s == lastDelivered) return;
        lastDelivered = s;
        l.a(s);
    }

    void progress(long current, long total) {
        bytesTransferred = current;
        bytesTotal = total;
        MAIN.post(() -> {
            TransferListener l = listener;
            if (l != null) l.b(current, total);
        });
    }

    void error(Exception e) {
        MAIN.post(() -> {
            TransferListener l = listener;
            if (l != null) l.c(e);
        });
    }
}
