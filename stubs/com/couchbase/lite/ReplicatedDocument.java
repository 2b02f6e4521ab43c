// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class ReplicatedDocument {
    private final String id;

    ReplicatedDocument(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    @Override
    public String toString() {
        return "ReplicatedDocument{" + id + "}";
    }
}
