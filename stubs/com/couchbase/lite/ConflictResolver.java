// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Picks the document to keep when a pulled revision meets an unsynced local change; null deletes. */
public interface ConflictResolver {
    Document resolve(Conflict conflict);
}
