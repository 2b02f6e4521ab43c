// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// Pull replication over plain HTTP from the project's stand-in Sync Gateway (stubs/server):
//
//   GET <db url>/_changes?since=<checkpoint, 0 at first>[&channels=<channel,channel,... url-encoded>]
//   Accept: application/json
//   Cookie: <cookie name, default SyncGatewaySession>=<session id>     (SessionAuthenticator)
//   <every header of the configuration>
//
//   200 {"results":[{"seq":N,"id":"doc id","deleted":false,"doc":{...}}, ...], "last_seq":N}
//
// <db url> is the URLEndpoint's URI with ws: turned into http: and wss: into https:. Every
// change since the checkpoint comes in one reply. Results whose id starts with "_" are skipped;
// top-level "_id", "_rev", "_deleted", "_revisions" and "_exp" of a doc are dropped. last_seq (or
// the last result's seq) becomes the checkpoint, stored in the database per URL, channels and
// document ids. One-shot replicators make one successful request; continuous ones poll every
// two seconds.
//
// Statuses: CONNECTING, then BUSY (progress completed/total) while a batch is saved, then IDLE
// (continuous) or STOPPED (one-shot). 401/403/404 and other 4xx stop with error 10000 + status.
// 408/429/5xx and network failures (5019 connection refused, 5002 unknown host, 5003 timeout,
// 5024 no route, 5018 other I/O) report OFFLINE with the error and retry after 1, 2, 4 ...
// seconds (at most maxAttemptWaitTime) until maxAttempts attempts failed, then stop with the
// error; TLS failures (5006) stop at once. A reply that is not the JSON above stops with error 26.
// Each document of a batch is saved (a "deleted" one removed) before the listeners hear of it.
// Listeners run on one event thread per replicator, in order, never on the main thread.
package com.couchbase.lite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Replicator {
    private static final long POLL_MILLIS = 2000;

    private final ReplicatorConfiguration config;
    private final Collection collection;
    private final CollectionConfiguration collectionConfig;
    private final List<ReplicatorChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final List<DocumentReplicationListener> documentListeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor events;

    private volatile ReplicatorStatus status =
            new ReplicatorStatus(ReplicatorActivityLevel.STOPPED, new ReplicatorProgress(0, 0), null);
    private Thread worker;
    private volatile boolean stopRequested;
    private volatile HttpURLConnection connection;

    public Replicator(ReplicatorConfiguration config) {
        if (config.collections.isEmpty()) throw new IllegalArgumentException("No collections to replicate");
        // Only URLEndpoint targets are accepted, whereas the library's replicator can also be
        // built on a MessageEndpoint (an Enterprise Edition feature).
        if (!(config.target instanceof URLEndpoint)) throw new IllegalArgumentException("Only URLEndpoint targets are supported");
        this.config = config;
        // Only the first collection of the configuration is replicated, whereas the library's
        // replicator replicates every collection the configuration names.
        Map.Entry<Collection, CollectionConfiguration> first = config.collections.entrySet().iterator().next();
        this.collection = first.getKey();
        this.collectionConfig = first.getValue() == null ? new CollectionConfiguration(null, null, null) : first.getValue();
        this.events = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "CBL-replicator-events");
            t.setDaemon(true);
            return t;
        });
        this.events.allowCoreThreadTimeOut(true);
    }

    public void start() {
        start(false);
    }

    /** Starts pulling on a background thread; resetCheckpoint pulls everything again. */
    public synchronized void start(boolean resetCheckpoint) {
        if (worker != null && worker.isAlive()) {
            // A worker that has posted its final STOPPED is only finishing up.
            if (!stopRequested && status.getActivityLevel() != ReplicatorActivityLevel.STOPPED) return;
            join(worker);
        }
        stopRequested = false;
        collection.database.addReplicator(this);
        post(ReplicatorActivityLevel.CONNECTING, 0, 0, null);
        worker = new Thread(() -> run(resetCheckpoint), "CBL-replicator");
        worker.setDaemon(true);
        worker.start();
    }

    /** Stops at once; the STOPPED status follows on the event thread. */
    public synchronized void stop() {
        if (worker == null || !worker.isAlive() || stopRequested) return;
        stopRequested = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
        worker.interrupt();
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) {
        changeListeners.add(listener);
        return () -> changeListeners.remove(listener);
    }

    public ListenerToken addDocumentReplicationListener(DocumentReplicationListener listener) {
        documentListeners.add(listener);
        return () -> documentListeners.remove(listener);
    }

    /** Called when the database closes or is deleted. */
    void stopAndWait() {
        Thread t;
        synchronized (this) {
            stop();
            t = worker;
        }
        if (t != null) join(t);
    }

    private static void join(Thread t) {
        if (t == Thread.currentThread()) return;
        try {
            t.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the worker ----

    private static final class PullError extends Exception {
        final CouchbaseLiteException error;
        final boolean transientError;

        PullError(CouchbaseLiteException error, boolean transientError) {
            this.error = error;
            this.transientError = transientError;
        }
    }

    private static final class Changes {
        final List<Map<String, Object>> results;
        final Object lastSeq;

        Changes(List<Map<String, Object>> results, Object lastSeq) {
            this.results = results;
            this.lastSeq = lastSeq;
        }
    }

    private void run(boolean resetCheckpoint) {
        long completed = 0;
        long total = 0;
        int failures = 0;
        boolean idleSent = false;
        int maxAttempts = config.maxAttempts > 0 ? config.maxAttempts : (config.continuous ? Integer.MAX_VALUE : 10);
        int maxWait = config.maxAttemptWaitTime > 0 ? config.maxAttemptWaitTime : 300;
        String checkpointKey = checkpointKey();
        try {
            if (resetCheckpoint) collection.database.store0().setCheckpoint(checkpointKey, null);
            while (!stopRequested) {
                try {
                    // Nothing is ever uploaded, and a PUSH replicator pulls nothing either,
                    // whereas the library sends local changes for PUSH and PUSH_AND_PULL
                    // replicators.
                    if (config.type != ReplicatorType.PUSH) {
                        Changes changes = fetch(collection.database.store0().checkpoint(checkpointKey));
                        failures = 0;
                        int count = countAccepted(changes.results);
                        if (count > 0) {
                            total += count;
                            post(ReplicatorActivityLevel.BUSY, completed, total, null);
                        }
                        List<ReplicatedDocument> pulled = save(changes, checkpointKey);
                        if (!pulled.isEmpty()) {
                            completed += pulled.size();
                            DocumentReplication replication = new DocumentReplication(false, Collections.unmodifiableList(pulled));
                            events.execute(() -> {
                                for (DocumentReplicationListener l : documentListeners) l.replication(replication);
                            });
                        }
                        if (count > 0) idleSent = false;
                    }
                    if (!config.continuous) {
                        post(ReplicatorActivityLevel.STOPPED, completed, total, null);
                        return;
                    }
                    if (!idleSent) {
                        post(ReplicatorActivityLevel.IDLE, completed, total, null);
                        idleSent = true;
                    }
                    // A continuous replicator polls the _changes feed every POLL_MILLIS here,
                    // whereas the library's continuous replicator keeps one connection open and
                    // the server sends new changes over it.
                    Thread.sleep(POLL_MILLIS);
                } catch (PullError e) {
                    if (stopRequested) break;
                    failures++;
                    if (!e.transientError || failures >= maxAttempts) {
                        post(ReplicatorActivityLevel.STOPPED, completed, total, e.error);
                        return;
                    }
                    post(ReplicatorActivityLevel.OFFLINE, completed, total, e.error);
                    idleSent = false;
                    Thread.sleep(Math.min(1000L << Math.min(failures - 1, 20), maxWait * 1000L));
                    if (!stopRequested) post(ReplicatorActivityLevel.CONNECTING, completed, total, null);
                }
            }
            post(ReplicatorActivityLevel.STOPPED, completed, total, null);
        } catch (InterruptedException e) {
            post(ReplicatorActivityLevel.STOPPED, completed, total, null);
        } catch (RuntimeException e) {
            // The database was closed or deleted under the replicator.
            post(ReplicatorActivityLevel.STOPPED, completed, total, stopRequested ? null
                    : new CouchbaseLiteException(String.valueOf(e.getMessage()), e, CouchbaseLiteException.NOT_OPEN));
        } finally {
            collection.database.removeReplicator(this);
        }
    }

    private void post(ReplicatorActivityLevel level, long completed, long total, CouchbaseLiteException error) {
        ReplicatorStatus s = new ReplicatorStatus(level, new ReplicatorProgress(completed, total), error);
        status = s;
        ReplicatorChange change = new ReplicatorChange(s);
        events.execute(() -> {
            for (ReplicatorChangeListener l : changeListeners) l.changed(change);
        });
    }

    private String checkpointKey() {
        List<String> channels = collectionConfig.channels == null ? new ArrayList<>() : new ArrayList<>(collectionConfig.channels);
        Collections.sort(channels);
        List<String> ids = collectionConfig.documentIDs == null ? new ArrayList<>() : new ArrayList<>(collectionConfig.documentIDs);
        Collections.sort(ids);
        return ((URLEndpoint) config.target).httpUrl() + "|" + String.join(",", channels) + "|" + String.join(",", ids);
    }

    private boolean accepted(String id) {
        if (id == null || id.startsWith("_")) return false;
        return collectionConfig.documentIDs == null || collectionConfig.documentIDs.contains(id);
    }

    private int countAccepted(List<Map<String, Object>> results) {
        int n = 0;
        for (Map<String, Object> r : results) if (accepted((String) r.get("id"))) n++;
        return n;
    }

    // ---- HTTP ----

    @SuppressWarnings("unchecked")
    private Changes fetch(Object since) throws PullError, InterruptedException {
        // A plain HTTP GET of the _changes feed stands in for the library's WebSocket connection
        // and replication protocol to Sync Gateway.
        StringBuilder url = new StringBuilder(((URLEndpoint) config.target).httpUrl()).append("/_changes?since=");
        url.append(encode(since == null ? "0" : seqText(since)));
        if (collectionConfig.channels != null && !collectionConfig.channels.isEmpty()) {
            url.append("&channels=").append(encode(String.join(",", collectionConfig.channels)));
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        if (config.authenticator != null) config.authenticator.addHeaders(headers);
        headers.putAll(config.headers);

        String body;
        int code;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection = c;
            if (stopRequested) throw new InterruptedException();
            c.setRequestMethod("GET");
            c.setConnectTimeout(10_000);
            c.setReadTimeout(Math.max(30, config.heartbeat > 0 ? config.heartbeat : 300) * 1000);
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            body = in == null ? "" : read(in);
        } catch (IOException e) {
            if (stopRequested) throw new InterruptedException();
            throw networkError(e);
        } finally {
            connection = null;
            if (c != null) c.disconnect();
        }

        if (code != 200) {
            boolean transientError = code == 408 || code == 429 || code >= 500;
            throw new PullError(new CouchbaseLiteException("HTTP " + code + " from " + url + (body.isEmpty() ? "" : ": " + body),
                    CouchbaseLiteException.DOMAIN, 10000 + code), transientError);
        }
        try {
            Map<String, Object> root = JsonValues.parseObject(body);
            Object results = root.get("results");
            if (!(results instanceof List)) throw new IllegalArgumentException("no results array");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object r : (List<Object>) results) {
                if (!(r instanceof Map)) throw new IllegalArgumentException("a result is not an object");
                Map<String, Object> change = (Map<String, Object>) r;
                if (!(change.get("id") instanceof String)) throw new IllegalArgumentException("a result has no id");
                if (!Boolean.TRUE.equals(change.get("deleted")) && !(change.get("doc") instanceof Map)) {
                    throw new IllegalArgumentException("result " + change.get("id") + " has no doc");
                }
                list.add(change);
            }
            Object lastSeq = root.get("last_seq");
            if (lastSeq == null && !list.isEmpty()) lastSeq = list.get(list.size() - 1).get("seq");
            return new Changes(list, lastSeq);
        } catch (IllegalArgumentException e) {
            throw new PullError(new CouchbaseLiteException("Bad _changes reply from " + url + ": " + e.getMessage(),
                    CouchbaseLiteException.DOMAIN, CouchbaseLiteException.REMOTE_ERROR), false);
        }
    }

    private static PullError networkError(IOException e) {
        int code;
        boolean transientError = true;
        if (e instanceof ConnectException) code = 5019;
        else if (e instanceof UnknownHostException) code = 5002;
        else if (e instanceof SocketTimeoutException) code = 5003;
        else if (e instanceof NoRouteToHostException) code = 5024;
        else if (e instanceof javax.net.ssl.SSLException) {
            code = 5006;
            transientError = false;
        } else code = 5018;
        return new PullError(new CouchbaseLiteException(e.toString(), e, code), transientError);
    }

    private static String seqText(Object seq) {
        if (seq instanceof Double && ((Double) seq) == Math.rint((Double) seq)) return String.valueOf(((Double) seq).longValue());
        return String.valueOf(seq);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- saving ----

    /**
     * Saves a batch and the new checkpoint in one write. A pulled document that meets a local
     * change not yet synced, with different content, goes through the conflict resolver (remote
     * wins when there is none); a null answer deletes the document.
     */
    @SuppressWarnings("unchecked")
    private List<ReplicatedDocument> save(Changes changes, String checkpointKey) {
        DatabaseStore store = collection.database.store0();
        List<ReplicatedDocument> pulled = new ArrayList<>();
        store.batch(() -> {
            for (Map<String, Object> change : changes.results) {
                String id = (String) change.get("id");
                if (!accepted(id)) continue;
                Map<String, Object> remote = null;
                if (!Boolean.TRUE.equals(change.get("deleted"))) {
                    remote = new LinkedHashMap<>((Map<String, Object>) change.get("doc"));
                    for (String meta : new String[] {"_id", "_rev", "_deleted", "_revisions", "_exp"}) remote.remove(meta);
                }
                Map<String, Object> local = store.get(id);
                if (store.hasLocalChange(id) && !JsonValues.equal(local, remote)) {
                    resolve(store, id, local, remote);
                } else if (remote == null) {
                    store.remove(id, false);
                } else {
                    store.put(id, remote, false);
                }
                pulled.add(new ReplicatedDocument(id));
            }
            if (changes.lastSeq != null) store.setCheckpoint(checkpointKey, changes.lastSeq);
        });
        return pulled;
    }

    private void resolve(DatabaseStore store, String id, Map<String, Object> local, Map<String, Object> remote) {
        Document localDoc = local == null ? null : new Document(id, local);
        Document remoteDoc = remote == null ? null : new Document(id, remote);
        Document winner;
        ConflictResolver resolver = collectionConfig.conflictResolver;
        if (resolver == null) {
            winner = remoteDoc;
        } else {
            try {
                winner = resolver.resolve(new Conflict(id, localDoc, remoteDoc));
            } catch (RuntimeException e) {
                return; // the conflict stays: the local change is kept
            }
        }
        if (winner == null) {
            store.remove(id, remote != null);
        } else {
            Map<String, Object> body = JsonValues.copyMap(winner.content());
            store.put(id, body, !JsonValues.equal(body, remote));
        }
    }
}
