// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class ReplicatorChange {
    private final ReplicatorStatus status;

    ReplicatorChange(ReplicatorStatus status) {
        this.status = status;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }
}
