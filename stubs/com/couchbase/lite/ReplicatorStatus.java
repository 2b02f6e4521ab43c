// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class ReplicatorStatus {
    private final ReplicatorActivityLevel activityLevel;
    private final ReplicatorProgress progress;
    private final CouchbaseLiteException error;

    ReplicatorStatus(ReplicatorActivityLevel activityLevel, ReplicatorProgress progress, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.progress = progress;
        this.error = error;
    }

    public ReplicatorActivityLevel getActivityLevel() {
        return activityLevel;
    }

    public ReplicatorProgress getProgress() {
        return progress;
    }

    /** The error that led to this status (OFFLINE while retrying, or STOPPED), else null. */
    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatorStatus{" + activityLevel + ", " + progress + (error == null ? "" : ", " + error) + "}";
    }
}
