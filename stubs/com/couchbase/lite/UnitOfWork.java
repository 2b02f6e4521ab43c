// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Work that Database.inBatch runs as one batch. */
public interface UnitOfWork<E extends Exception> {
    void run() throws E;
}
