// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** The stand-in replicator only pulls: PUSH_AND_PULL pulls, PUSH transfers nothing. */
public enum ReplicatorType {
    PUSH_AND_PULL, PUSH, PULL
}
