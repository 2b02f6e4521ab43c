// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named, persistent document database with one collection, _default. Opening a name that
 * exists reopens its documents. Closing or deleting stops the replicators that pull into it.
 */
public final class Database {
    private final String name;
    private final DatabaseStore store;
    private final Collection defaultCollection;
    private final List<Replicator> replicators = new CopyOnWriteArrayList<>();
    private volatile boolean open = true;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            throw new CouchbaseLiteException("Invalid database name: " + name,
                    CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_PARAMETER);
        }
        this.name = name;
        this.store = DatabaseStore.open(name);
        this.defaultCollection = new Collection(this);
    }

    public String getName() {
        return name;
    }

    public Collection getDefaultCollection() throws CouchbaseLiteException {
        checkOpen();
        return defaultCollection;
    }

    public Set<Collection> getCollections() throws CouchbaseLiteException {
        checkOpen();
        return Collections.singleton(defaultCollection);
    }

    /** Parses a SQL++ query at once; a syntax error throws with code 23. */
    public Query createQuery(String query) throws CouchbaseLiteException {
        checkOpen();
        return new SqlQuery(this, query);
    }

    /** Runs work as one batch: one file write at the end, and a rollback if work throws. */
    public <E extends Exception> void inBatch(UnitOfWork<E> work) throws CouchbaseLiteException, E {
        store0().batch(work);
    }

    public void close() throws CouchbaseLiteException {
        if (!open) return;
        stopReplicators();
        open = false;
        store.release();
    }

    public void delete() throws CouchbaseLiteException {
        if (!open) throw new IllegalStateException("Attempt to perform an operation on a closed database");
        stopReplicators();
        store.deleteFiles();
        open = false;
    }

    private void checkOpen() {
        if (!open) throw new IllegalStateException("Attempt to perform an operation on a closed database");
    }

    /** The open store; throws IllegalStateException once the database is closed or deleted. */
    DatabaseStore store0() {
        checkOpen();
        return store;
    }

    void addReplicator(Replicator replicator) {
        replicators.add(replicator);
    }

    void removeReplicator(Replicator replicator) {
        replicators.remove(replicator);
    }

    private void stopReplicators() {
        for (Replicator r : replicators) r.stopAndWait();
        replicators.clear();
    }

    @Override
    public String toString() {
        return "Database{" + name + "}";
    }
}
