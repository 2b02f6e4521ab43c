// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/**
 * Options for opening a Database. Databases live under the folder named by the system property
 * couchbase.lite.dir, or java.io.tmpdir/cbl when it is unset.
 */
public final class DatabaseConfiguration {
    public DatabaseConfiguration() { }
}
