// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.List;

/** The documents of one pulled batch, saved before the listeners hear of them. */
public final class DocumentReplication {
    private final boolean push;
    private final List<ReplicatedDocument> documents;

    DocumentReplication(boolean push, List<ReplicatedDocument> documents) {
        this.push = push;
        this.documents = documents;
    }

    public boolean isPush() {
        return push;
    }

    public List<ReplicatedDocument> getDocuments() {
        return documents;
    }
}
