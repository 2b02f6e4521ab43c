// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** A pulled revision that differs from a local change not yet synced. Either side may be null (deleted). */
public final class Conflict {
    private final String documentId;
    private final Document localDocument;
    private final Document remoteDocument;

    Conflict(String documentId, Document localDocument, Document remoteDocument) {
        this.documentId = documentId;
        this.localDocument = localDocument;
        this.remoteDocument = remoteDocument;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Document getLocalDocument() {
        return localDocument;
    }

    public Document getRemoteDocument() {
        return remoteDocument;
    }
}
