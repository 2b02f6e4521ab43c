// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public interface Query {
    ResultSet execute() throws CouchbaseLiteException;

    Parameters getParameters();

    void setParameters(Parameters parameters);
}
