// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Called on the replicator's own event thread (not the main thread), in order. */
public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
