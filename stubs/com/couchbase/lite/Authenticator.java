// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Map;

/** How a replicator proves who it is. */
public abstract class Authenticator {
    Authenticator() { }

    /** Adds this authenticator's request headers. */
    abstract void addHeaders(Map<String, String> headers);
}
