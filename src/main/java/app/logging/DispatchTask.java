/*
 * Runs one of several deferred actions chosen by kind, with target cast to the type that branch
 * needs. Kind 4 brings up a database repo. It builds the server connection from the repo context
 * and registers token listeners. It then picks persistent or no-op storage, creates the info and
 * server sync trees and replays persisted user writes in ascending id order. The default kind
 * opens a websocket: it connects, sends the handshake, parses the response headers, then wires the
 * reader and writer to the socket streams and reports open or error to the event handler. The
 * smaller kinds create the log writer, copy a pending cache value, or start a sync or refresh.
 */
package app.logging;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.tubesock.WebSocketException;

import app.crypto.util.ConsentCache;
import app.crypto.util.ConsentHandler;
import app.crypto.util.ConsentSyncTask;

import appinfo.AppHandle;
import app.bridge.ValueBinding;
import callbacks.WriteCallback;
import connection.ConnectionBundle;
import connection.ConnectionParams;
import connection.OnOpenTask;
import connection.ServerConnection;
import connection.WebSocketTransport;
import format.Messages;
import logs.ListenProvider;
import logs.ListenerLog;
import persistence.ClockSource;
import persistence.PersistenceManager;
import persistence.PersistentSyncTree;
import platform.CallbackWrapper;
import platform.PersistenceKey;
import platform.SessionContext;
import repo.Children;
import repo.InfoKeys;
import repo.InfoListenProvider;
import repo.MergeOperation;
import repo.MergeSet;
import repo.QuerySpec;
import repo.Repo;
import repo.RepoBookkeeper;
import repo.RepoConnectListener;
import repo.RepoContext;
import repo.RepoDisconnectListener;
import repo.RepoInfo;
import repo.RepoManager;
import repo.ServerListenProvider;
import repo.ServerValues;
import repo.TokenProviderHolder;
import repo.ValueProvider;
import shared.SnapshotHolder;
import snapshot.ChildKey;
import snapshot.EmptyNode;
import snapshot.Node;
import text.StringUtil;
import tree.Tree;
import tree.TreeNode;
import websocket.FrameWriter;
import websocket.WebSocketConnection;
import websocket.WebSocketEventHandler;
import websocket.WebSocketWriter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Unrelated jobs share this type; kind alone decides how target is cast in run().
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LogManager manager = (LogManager) this.target;
                // The writer is created only once; later runs leave an existing writer in place.
                if (manager.writer == null) {
                    LogQueue<String> queue = ((FileLogStorage) manager.storage).queue;
                    manager.writer = new LatencyWriterTask(queue);
                }
                return;
            }
            case 1: {
                ConsentCache cache = (ConsentCache) this.target;
                // Promotes pending to value; MessengerTask with kind 5 is what sets pending back
                // to null.
                cache.value = cache.pending;
                return;
            }
            case 2:
                ((ConsentSyncTask) this.target).execute();
                return;
            case 3:
                ((ConsentHandler) this.target).refresh();
                return;
            case 4: {
                RepoManager repo = (RepoManager) this.target;
                RepoInfo repoInfo = repo.repoInfo;
                String host = repoInfo.host;
                String namespace = repoInfo.namespace;
                boolean secure = repoInfo.secure;
                // Host, namespace and secure flag come straight from the repo info and describe
                // where the connection goes.
                ConnectionParams params = new ConnectionParams(host, namespace, secure);
                RepoContext context = repo.context;
                SessionContext sessionContext = context.getSessionContext();
                ListenProvider listenProvider = context.listenProvider;
                TokenProviderHolder authTokens = context.authTokenProvider;
                ScheduledThreadPoolExecutor authExecutor = context.executorService();
                ValueBinding valueBinding = new ValueBinding(authTokens, authExecutor);
                TokenProviderHolder appCheckTokens = context.appCheckTokenProvider;
                ScheduledThreadPoolExecutor appCheckExecutor = context.executorService();
                ValueBinding valueBinding2 = new ValueBinding(appCheckTokens, appCheckExecutor);
                ScheduledThreadPoolExecutor executor = context.executorService();
                boolean isPersistent = context.persistenceEnabled;
                String userAgent = context.userAgent;
                AppHandle app = context.app;
                app.checkNotDeleted();
                String token = app.options.applicationId;
                // The connection bundle gets the absolute path of an app-private directory named
                // sslcache.
                String cacheDir = context.getSessionContext().context.getApplicationContext()
                        .getDir("sslcache", 0).getAbsolutePath();
                ConnectionBundle connectionBundle =
                        new ConnectionBundle(listenProvider, valueBinding, valueBinding2,
                                executor, isPersistent, userAgent, token, cacheDir);
                ServerConnection connection = new ServerConnection(connectionBundle, params, repo);
                CallbackWrapper callbackWrapper = new CallbackWrapper(connection);
                // The connection is registered with the session lifecycle through a wrapper before
                // it is initialized.
                sessionContext.lifecycle.register(callbackWrapper);
                repo.connection = connection;
                // Auth token changes go to RepoConnectListener and app-check token changes to
                // RepoDisconnectListener, both delivered on the event target's executor.
                context.authTokenProvider.addTokenChangeListener(context.eventTarget.executor,
                        new RepoConnectListener(repo));
                context.appCheckTokenProvider.addTokenChangeListener(context.eventTarget.executor,
                        new RepoDisconnectListener(repo));
                // Initialization comes after both token listeners are registered.
                repo.connection.initialize();
                String value = repoInfo.host;
                PersistenceManager persistence;
                if (context.persistenceEnabled) {
                    SessionContext sessions = context.sessionContext;
                    String persistenceKey = context.persistenceKey;
                    // The key is host, underscore, persistence key, so host h and key k give h_k;
                    // a second repo with the same key in one session throws DatabaseException
                    // before anything is added.
                    String key = StringUtil.concat(value, "_", persistenceKey);
                    HashSet usedKeys = sessions.usedPersistenceKeys;
                    if (usedKeys.contains(key)) {
                        String message = Messages.concat("SessionPersistenceKey '", persistenceKey,
                                "' has already been used.");
                        throw new DatabaseException(message);
                    }
                    // The key is recorded only after the duplicate check passes.
                    usedKeys.add(key);
                    PersistenceKey storage = new PersistenceKey(sessions.context, context, key);
                    long cacheSize = context.cacheSize;
                    ClockSource clock = new ClockSource(cacheSize);
                    persistence = new PersistentSyncTree(context, storage, clock);
                } else {
                    // Without persistence enabled the server tree gets a NoopPersistence and
                    // loadUserWrites below reads from it.
                    persistence = new NoopPersistence();
                }
                SnapshotHolder infoData = new SnapshotHolder();
                // Info data starts from the shared EmptyNode.
                infoData.rootNode = EmptyNode.INSTANCE;
                repo.infoData = infoData;
                repo.onDisconnect = new RepoBookkeeper();
                TreeNode treeNode = new TreeNode<>();
                repo.transactionTree = new Tree<>(null, null, treeNode);
                NoopPersistence infoPersistence = new NoopPersistence();
                InfoListenProvider infoProvider = new InfoListenProvider(repo);
                // The info tree always uses its own NoopPersistence; only the server tree uses the
                // persistence chosen above.
                repo.infoSyncTree = new Repo(context, infoPersistence, infoProvider);
                ServerListenProvider serverProvider = new ServerListenProvider(repo);
                repo.serverSyncTree = new Repo(context, persistence, serverProvider);
                List<Children> writes = persistence.loadUserWrites();
                // Server values are generated once from the repo clock and shared by every
                // replayed write.
                HashMap updates = ServerValues.generate(repo.clock);
                // Starts below every possible id so the first restored write always passes the
                // order check.
                long currentWriteId = Long.MIN_VALUE;
                // Replay the writes restored from persistence, in id order.
                for (Children next : writes) {
                    WriteCallback callback = new WriteCallback(repo, next);
                    long writeId = next.writeId;
                    // Ids must strictly increase: a duplicate or a smaller id throws
                    // IllegalStateException, so ids 3 then 5 pass while 5 then 5 throws on the
                    // second.
                    if (currentWriteId >= writeId) {
                        throw new IllegalStateException("Write ids were not in order.");
                    }
                    // nextWriteId ends one past the last replayed id, e.g. 6 after id 5, so new
                    // writes get higher ids.
                    repo.nextWriteId = 1L + writeId;
                    boolean overwrite = next.isOverwrite();
                    ListenerLog log = repo.log;
                    long id = next.writeId;
                    QuerySpec path = next.path;
                    // Overwrites are resent with action p and merges with action m, each with a
                    // WriteCallback for that write.
                    if (overwrite) {
                        if (log.debugEnabled()) {
                            log.debug(androidx.camera.core.impl.y_2.a(id, "Restoring overwrite with id "), null);
                        }
                        repo.connection.put("p", path.asList(), next.getOverwrite().toValue(true), null, callback);
                        Node node = next.getOverwrite();
                        Repo serverTree = repo.serverSyncTree;
                        // The raw overwrite goes over the wire, while the server tree gets both
                        // the raw node and one with server values resolved against its current
                        // data.
                        Node resolved = ServerValues.resolveNode(node,
                                new ValueProvider.Deferred(serverTree, path), updates);
                        Repo serverTree2 = repo.serverSyncTree;
                        Node snap = next.getOverwrite();
                        serverTree2.applyUserOverwrite(next.path, snap, resolved, next.writeId, true, false);
                    } else {
                        if (log.debugEnabled()) {
                            log.debug(androidx.camera.core.impl.y_2.a(id, "Restoring merge with id "), null);
                        }
                        repo.connection.put("m", path.asList(), next.getMerge().toValueMap(), null, callback);
                        MergeSet resolved = ServerValues.resolveMerge(next.getMerge(), repo.serverSyncTree,
                                path, updates);
                        Repo serverTree = repo.serverSyncTree;
                        MergeSet merge = next.getMerge();
                        QuerySpec mergePath = next.path;
                        long mergeId = next.writeId;
                        MergeOperation query = new MergeOperation(serverTree, false, mergePath, merge,
                                mergeId, resolved);
                        // The merge is applied to the server tree inside a persistence
                        // transaction.
                        List events = serverTree.persistence.runInTransaction(query);
                    }
                    // Updated only after the write is resent and applied, for the next order
                    // check.
                    currentWriteId = writeId;
                }
                ChildKey stateKey = InfoKeys.STATE_KEY;
                Boolean flag = Boolean.FALSE;
                // Both info flags are set to false once replay is finished.
                repo.updateInfo(stateKey, flag);
                repo.updateInfo(InfoKeys.STATUS_KEY, flag);
                return;
            }
            default: {
                WebSocketConnection connection = (WebSocketConnection) this.target;
                try {
                    try {
                        // The socket is created outside the lock; if the connection was marked
                        // disconnected meanwhile, the new socket is closed and dropped, and the
                        // finally block still calls closeSocket.
                        Socket socket = connection.createSocket();
                        synchronized (connection) {
                            connection.socket = socket;
                            if (connection.state == WebSocketConnection.ConnectionState.DISCONNECTED) {
                                try {
                                    connection.socket.close();
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                                connection.socket = null;
                                return;
                            }
                        }
                        InputStream input = socket.getInputStream();
                        DataInputStream inputStream = new DataInputStream(input);
                        OutputStream outputStream = socket.getOutputStream();
                        // The handshake bytes are written before any response is read.
                        outputStream.write(connection.handshake.getHandshakeBytes());
                        // Each response line must fit in 1000 bytes including CR LF; a line that
                        // fills the buffer without ending throws WebSocketException.
                        byte[] buffer = new byte[1000];
                        ArrayList<String> lines = new ArrayList<>();
                        boolean handshakeComplete = false;
                        int length = 0;
                        // Read the upgrade response line by line until the empty line.
                        while (!handshakeComplete) {
                            // One byte at a time; end of stream before the blank line throws.
                            int read = inputStream.read();
                            if (read == -1) {
                                throw new WebSocketException("Connection closed before handshake was complete");
                            }
                            buffer[length] = (byte) read;
                            length++;
                            // A line ends at CR then LF; the string is built from the whole
                            // buffer, and trim() strips the CR LF and the unused zero bytes, so a
                            // line that trims to empty ends the headers.
                            if (buffer[length - 1] == 10 && buffer[length - 2] == 13) {
                                String line = new String(buffer, WebSocketConnection.CHARSET);
                                if (line.trim().equals("")) {
                                    handshakeComplete = true;
                                } else {
                                    lines.add(line.trim());
                                }
                                buffer = new byte[1000];
                                length = 0;
                            } else if (length == 1000) {
                                String line = new String(buffer, WebSocketConnection.CHARSET);
                                throw new WebSocketException("Unexpected long line in handshake: " + line);
                            }
                        }
                        // The first line is the status line; if the blank line came first, get(0)
                        // throws and the catch below reports it as a connect error.
                        String statusLine = lines.get(0);
                        WebSocketWriter.verifyStatusLine(statusLine);
                        lines.remove(0);
                        HashMap<String, String> headers = new HashMap<>();
                        for (String line : lines) {
                            // Each header splits at the first colon-space, and both name and value
                            // are lowercased with Locale.US; a line without colon-space makes
                            // parts[1] throw, reported as a connect error.
                            String[] parts = line.split(": ", 2);
                            headers.put(parts[0].toLowerCase(Locale.US), parts[1].toLowerCase(Locale.US));
                        }
                        WebSocketWriter.verifyHeaders(headers);
                        FrameWriter writer = connection.writer;
                        // The streams are handed to writer and reader only after the status line
                        // and headers pass verification.
                        writer.channel = Channels.newChannel(outputStream);
                        connection.reader.input = inputStream;
                        // State becomes CONNECTED before the writer thread starts and before the
                        // open event is posted.
                        connection.state = WebSocketConnection.ConnectionState.CONNECTED;
                        connection.writer.thread.start();
                        WebSocketTransport.EventHandler handler =
                                (WebSocketTransport.EventHandler) connection.eventHandler;
                        // The open callback runs on the transport's executor while this thread
                        // goes on to startReading.
                        handler.this$0.executor.execute(new OnOpenTask(handler));
                        connection.reader.startReading();
                    } catch (WebSocketException webSocketException) {
                        ((WebSocketTransport.EventHandler) connection.eventHandler).onError(webSocketException);
                    } catch (Throwable e) {
                        WebSocketEventHandler handler = connection.eventHandler;
                        WebSocketException webSocketException =
                                new WebSocketException("error while connecting: " + e.getMessage(), e);
                        ((WebSocketTransport.EventHandler) handler).onError(webSocketException);
                    }
                } finally {
                    // closeSocket runs on every exit from this branch, including after
                    // startReading returns and after the early return.
                    connection.closeSocket();
                }
                return;
            }
        }
    }
}
