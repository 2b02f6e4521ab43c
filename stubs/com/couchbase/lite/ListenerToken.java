// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Returned when a listener is added; remove() stops further calls to it. */
public interface ListenerToken {
    void remove();
}
