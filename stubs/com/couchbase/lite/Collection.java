// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The _default collection of a Database: documents by id. */
public final class Collection {
    /**
     * R8's name for the document-change listener registration that only a copied library branch
     * (AttachmentMenuHandler.get) calls; no change listeners are kept here, so it returns null.
     */
    public static Object s(Collection collection, String id, java.util.concurrent.Executor executor, DocumentChangeListener listener) {
        return null;
    }

    static final String DEFAULT_NAME = "_default";

    final Database database;
    private final Set<String> indexes = new LinkedHashSet<>();

    Collection(Database database) {
        this.database = database;
    }

    public String getName() {
        return DEFAULT_NAME;
    }

    public long getCount() {
        return database.store0().count();
    }

    /** The stored document, or null when there is none. */
    public Document getDocument(String id) throws CouchbaseLiteException {
        Map<String, Object> body = database.store0().get(id);
        return body == null ? null : new Document(id, body);
    }

    /** Saves the document's content under its id, replacing what was stored. */
    public void save(MutableDocument document) throws CouchbaseLiteException {
        database.store0().put(document.getId(), JsonValues.copyMap(document.content()), true);
    }

    public void delete(Document document) throws CouchbaseLiteException {
        DatabaseStore store = database.store0();
        synchronized (store) {
            if (store.get(document.getId()) == null) {
                throw new CouchbaseLiteException("Document not found: " + document.getId(),
                        CouchbaseLiteException.DOMAIN, CouchbaseLiteException.NOT_FOUND);
            }
            store.remove(document.getId(), true);
        }
    }

    /** Accepted and remembered; queries scan every document whatever the indexes. */
    public void createIndex(String name, ValueIndexConfiguration config) throws CouchbaseLiteException {
        if (name == null || name.isEmpty() || config == null) {
            throw new CouchbaseLiteException("Invalid index", CouchbaseLiteException.DOMAIN, CouchbaseLiteException.INVALID_PARAMETER);
        }
        database.store0();
        synchronized (indexes) {
            indexes.add(name);
        }
    }

    @Override
    public String toString() {
        return "Collection{" + database.getName() + "." + DEFAULT_NAME + "}";
    }

    /** R8 synthetic accessor named only by a library branch of app.bridge.ValueBinding that no job
     *  reaches: the plainest body. */
    public static Object B(Collection collection, String name) { return null; }
}
