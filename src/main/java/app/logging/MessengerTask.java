/*
 * Runs one of several deferred jobs chosen by kind against target. Kind 1 drains a service
 * binder's pending requests. Under the binder lock it moves each request into the in-flight map
 * and schedules a 30-second timeout, then sends it as a Message outside the lock. Kind 0 submits
 * an upload of the next log batch. Kind 2 purges queued database writes and cancels outstanding
 * puts and disconnect requests. Kinds 3 to 5 forward consent work, and the default releases a
 * Holder that is still held.
 */
package app.logging;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzd;

import app.crypto.util.ConsentCache;
import app.crypto.util.ConsentHandler;
import app.crypto.util.ConsentHolder;

import connection.RequestListener;
import connection.ServerConnection;
import database.DatabaseHandle;
import ipc.MessengerChannel;
import ipc.MessengerHub;
import ipc.RequestTimeout;
import app.tasks2.ServiceBinder;
import ipc.ServiceRequest;
import logs.ListenerLog;
import repo.PurgeOperation;
import repo.QuerySpec;
import repo.Repo;
import repo.RepoManager;
import shared.BatchCallback;
import wakelock.Holder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class MessengerTask implements Runnable {

    public final int kind;
    public final Object target;

    public MessengerTask(final ConsentHolder holder, final boolean flag) {
        this.kind = 3;
        this.target = holder;
    }

    /**
     * Loops until state is no longer 2 or the queue is empty, which calls unbindIfIdle; a send
     * failure fails the binder with code 2 and the loop checks the state again.
     */
    private final void sendPending() {
        while (true) {
            ServiceBinder binder = (ServiceBinder) this.target;
            ServiceRequest pair;
            synchronized (binder) {
                if (binder.state != 2) {
                    return;
                }
                if (binder.pending.isEmpty()) {
                    binder.unbindIfIdle();
                    return;
                }
                pair = (ServiceRequest) binder.pending.poll();
                binder.inFlight.put(pair.requestId, pair);
                // The request is keyed by requestId in the in-flight map and its timeout is
                // scheduled before the message is sent.
                binder.hub.executor.schedule(new RequestTimeout(binder, pair), 30L, TimeUnit.SECONDS);
            }
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                "Sending ".concat(String.valueOf(pair));
            }
            MessengerHub hub = binder.hub;
            Messenger replyTo = binder.messenger;
            int what = pair.what;
            Context context = hub.context;
            Message next = Message.obtain();
            next.what = what;
            next.arg1 = pair.requestId;
            next.replyTo = replyTo;
            Bundle bundle = new Bundle();
            // The bundle carries the oneWay flag, this app's package name and the request data.
            bundle.putBoolean("oneWay", pair.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", pair.data);
            next.setData(bundle);
            try {
                MessengerChannel channel = binder.channel;
                Messenger messenger = channel.messenger;
                // The primary messenger is preferred and the compat wrapper's messenger is used
                // only when it is null; if both are null an IllegalStateException escapes, since
                // only RemoteException is caught.
                if (messenger != null) {
                    messenger.send(next);
                    continue;
                }
                zzd compat = channel.compatMessenger;
                if (compat == null) {
                    throw new IllegalStateException("Both messengers are null");
                }
                Messenger compatMessenger = compat.a;
                compatMessenger.send(next);
            } catch (RemoteException e) {
                binder.fail(2, e.getMessage());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LogManager manager = (LogManager) target;
                LogBatch batch = manager.nextBatch();
                BatchCallback callback = new BatchCallback(manager, 2);
                LogStorage storage = manager.storage;
                LogUploader uploader = manager.uploader;
                LogBuffer<String> pendingIds = manager.pendingIds;
                UploadTask uploadTask = new UploadTask(uploader, batch, pendingIds, callback, storage);
                manager.uploadExecutor.submit(uploadTask);
                return;
            }
            case 1:
                sendPending();
                return;
            case 2: {
                RepoManager repo = ((DatabaseHandle) this.target).repo;
                ListenerLog log = repo.log;
                if (log.debugEnabled()) {
                    log.debug("Purging writes", null);
                }
                Repo serverTree = repo.serverSyncTree;
                PurgeOperation purgeOperation = new PurgeOperation(serverTree);
                repo.postEvents(serverTree.persistence.runInTransaction(purgeOperation));
                repo.abortTransactions(QuerySpec.EMPTY, -25);
                ServerConnection connection = repo.connection;
                HashMap puts = connection.outstandingPuts;
                // Every outstanding put and disconnect request that has a listener gets
                // write_canceled before both collections are cleared.
                for (ServerConnection.PendingPut put : (Collection<ServerConnection.PendingPut>) puts.values()) {
                    RequestListener listener = put.listener;
                    if (listener != null) {
                        listener.onComplete("write_canceled", null);
                    }
                }
                ArrayList requests = connection.disconnectRequests;
                for (ServerConnection.DisconnectRequest request
                        : (ArrayList<ServerConnection.DisconnectRequest>) requests) {
                    RequestListener listener = request.listener;
                    if (listener != null) {
                        listener.onComplete("write_canceled", null);
                    }
                }
                puts.clear();
                requests.clear();
                if (!connection.isConnected()) {
                    connection.hasPendingDisconnects = false;
                }
                connection.checkIdle();
                return;
            }
            case 3:
                ((ConsentHolder) target).owner.flush();
                return;
            case 4:
                ((ConsentHandler) target).refresh();
                return;
            case 5:
                ((ConsentCache) target).pending = null;
                return;
            default: {
                Holder holder = (Holder) this.target;
                Object lock = holder.lock;
                synchronized (lock) {
                    // releaseOnce is tried first; only if the holder is still held is refCount set
                    // to 1 and forceRelease called.
                    if (holder.isHeld()) {
                        String.valueOf(holder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                        holder.releaseOnce();
                        if (holder.isHeld()) {
                            holder.refCount = 1;
                            holder.forceRelease();
                        }
                    }
                }
                return;
            }
        }
    }

    public MessengerTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
