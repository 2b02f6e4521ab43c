// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Documents pulled (completed) out of those announced (total) since the replicator started. */
public final class ReplicatorProgress {
    private final long completed;
    private final long total;

    ReplicatorProgress(long completed, long total) {
        this.completed = completed;
        this.total = total;
    }

    public long getCompleted() {
        return completed;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return completed + "/" + total;
    }
}
