// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// The documents of one database, kept in memory and written as one JSON file
// (<base dir>/<name>.cblite2/db.json) after each change or batch. Shared by every open
// Database of the same name; all access is synchronized on the store.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one database's documents, the ids changed locally since they were last pulled, and the
 * replication checkpoints, all in memory; every Database opened on the same folder shares one
 * instance through the reference count kept in OPEN. Each put, remove or setCheckpoint rewrites
 * the whole state as JSON into a temporary file and then moves it over db.json, unless a batch is
 * running: batch writes once at the end, or restores its snapshot if the work throws. Unlike
 * Couchbase Lite, which keeps a database in a SQLite file inside its .cblite2 folder, this stub
 * keeps everything in memory and rewrites one JSON file.
 */
final class DatabaseStore {
    private static final Map<String, DatabaseStore> OPEN = new HashMap<>();

    final File dir;
    private final File file;
    /** Stored bodies are never changed in place: a save puts a new map. */
    private Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    /** Ids saved or deleted by the app since they were last pulled. */
    private Set<String> localChanges = new LinkedHashSet<>();
    private Map<String, Object> checkpoints = new LinkedHashMap<>();
    private int openCount;
    private int batchDepth;
    private boolean changed;
    private boolean deleted;

    private DatabaseStore(File dir) {
        this.dir = dir;
        this.file = new File(dir, "db.json");
    }

    static File baseDir() {
        String configured = System.getProperty("couchbase.lite.dir");
        if (configured != null && !configured.isEmpty()) return new File(configured);
        return new File(System.getProperty("java.io.tmpdir"), "cbl");
    }

    static File dirFor(String name) {
        return new File(baseDir(), name + ".cblite2");
    }

    static DatabaseStore open(String name) throws CouchbaseLiteException {
        File dir = dirFor(name);
        String key = dir.getAbsolutePath();
        synchronized (OPEN) {
            DatabaseStore store = OPEN.get(key);
            if (store == null) {
                store = new DatabaseStore(dir);
                store.load();
                OPEN.put(key, store);
            }
            synchronized (store) {
                store.openCount++;
            }
            return store;
        }
    }

    /** Releases one Database's hold; the last one writes and forgets the store. */
    void release() {
        synchronized (OPEN) {
            synchronized (this) {
                openCount--;
                if (openCount > 0 || deleted) return;
                OPEN.remove(dir.getAbsolutePath());
            }
        }
    }

    void deleteFiles() throws CouchbaseLiteException {
        synchronized (OPEN) {
            synchronized (this) {
                if (openCount > 1) {
                    throw new CouchbaseLiteException("Cannot delete a database that is open in another connection",
                            CouchbaseLiteException.DOMAIN, CouchbaseLiteException.BUSY);
                }
                deleted = true;
                openCount = 0;
                docs = new LinkedHashMap<>();
                OPEN.remove(dir.getAbsolutePath());
                File[] files = dir.listFiles();
                if (files != null) for (File f : files) f.delete();
                if (dir.exists() && !dir.delete()) {
                    throw new CouchbaseLiteException("Could not delete " + dir, CouchbaseLiteException.DOMAIN, CouchbaseLiteException.IO_ERROR);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void load() throws CouchbaseLiteException {
        if (!file.exists()) return;
        try {
            Map<String, Object> root = JsonValues.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Object d = root.get("docs");
            if (d instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) d).entrySet()) {
                    if (e.getValue() instanceof Map) docs.put(e.getKey(), (Map<String, Object>) e.getValue());
                }
            }
            Object l = root.get("localChanges");
            if (l instanceof List) for (Object id : (List<Object>) l) localChanges.add(String.valueOf(id));
            Object c = root.get("checkpoints");
            if (c instanceof Map) checkpoints.putAll((Map<String, Object>) c);
        } catch (IOException | IllegalArgumentException e) {
            throw new CouchbaseLiteException("Cannot read database file " + file + ": " + e.getMessage(),
                    CouchbaseLiteException.DOMAIN, CouchbaseLiteException.CORRUPT_DATA);
        }
    }

    private void write() {
        if (deleted) return;
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("docs", docs);
        root.put("localChanges", new ArrayList<>(localChanges));
        root.put("checkpoints", checkpoints);
        try {
            Files.createDirectories(dir.toPath());
            File tmp = new File(dir, "db.json.tmp");
            Files.write(tmp.toPath(), JsonValues.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write database file " + file, e);
        }
    }

    private void changed() {
        if (batchDepth > 0) changed = true;
        else write();
    }

    synchronized void checkOpen() {
        if (deleted) throw new IllegalStateException("Attempt to perform an operation on a deleted database");
    }

    synchronized Map<String, Object> get(String id) {
        checkOpen();
        return docs.get(id);
    }

    synchronized int count() {
        checkOpen();
        return docs.size();
    }

    /** A copy of the id to body map, in insertion order, for a query to scan. */
    synchronized List<Map.Entry<String, Map<String, Object>>> snapshot() {
        checkOpen();
        return new ArrayList<>(new LinkedHashMap<>(docs).entrySet());
    }

    synchronized void put(String id, Map<String, Object> body, boolean local) {
        checkOpen();
        docs.put(id, body);
        if (local) localChanges.add(id);
        else localChanges.remove(id);
        changed();
    }

    synchronized void remove(String id, boolean local) {
        checkOpen();
        docs.remove(id);
        if (local) localChanges.add(id);
        else localChanges.remove(id);
        changed();
    }

    synchronized boolean hasLocalChange(String id) {
        return localChanges.contains(id);
    }

    synchronized Object checkpoint(String key) {
        checkOpen();
        return checkpoints.get(key);
    }

    synchronized void setCheckpoint(String key, Object seq) {
        checkOpen();
        if (seq == null) checkpoints.remove(key);
        else checkpoints.put(key, seq);
        changed();
    }

    /**
     * Runs work holding the store, writing once at the end. If work throws, the documents go back
     * to how they were before it ran.
     */
    synchronized <E extends Exception> void batch(UnitOfWork<E> work) throws E {
        checkOpen();
        Map<String, Map<String, Object>> savedDocs = batchDepth == 0 ? new LinkedHashMap<>(docs) : null;
        Set<String> savedLocal = batchDepth == 0 ? new LinkedHashSet<>(localChanges) : null;
        Map<String, Object> savedCheckpoints = batchDepth == 0 ? new LinkedHashMap<>(checkpoints) : null;
        batchDepth++;
        boolean ok = false;
        try {
            work.run();
            ok = true;
        } finally {
            batchDepth--;
            if (batchDepth == 0) {
                if (!ok) {
                    docs = savedDocs;
                    localChanges = savedLocal;
                    checkpoints = savedCheckpoints;
                    changed = false;
                } else if (changed) {
                    changed = false;
                    write();
                }
            }
        }
    }
}
