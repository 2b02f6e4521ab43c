// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/**
 * An error from the database, a query or the replicator. Codes: 5000 + n network errors
 * (5002 unknown host, 5003 timeout, 5019 connection refused, ...), 10000 + HTTP status for
 * server replies (10401, 10403, ...), small numbers for local errors (7 not found, 23 invalid query).
 */
public class CouchbaseLiteException extends Exception {
    static final String DOMAIN = "CouchbaseLite";
    static final int CORRUPT_DATA = 5;
    static final int NOT_OPEN = 6;
    static final int NOT_FOUND = 7;
    static final int INVALID_PARAMETER = 9;
    static final int BUSY = 16;
    static final int IO_ERROR = 13;
    static final int INVALID_QUERY = 23;
    static final int REMOTE_ERROR = 26;

    private final String domain;
    private final int code;

    public CouchbaseLiteException(String message) {
        this(message, DOMAIN, 0);
    }

    public CouchbaseLiteException(String message, String domain, int code) {
        super(message);
        this.domain = domain;
        this.code = code;
    }

    CouchbaseLiteException(String message, Throwable cause, int code) {
        super(message, cause);
        this.domain = DOMAIN;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CouchbaseLiteException{" + domain + "," + code + ",'" + getMessage() + "'}";
    }
}
