// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public enum ReplicatorActivityLevel {
    STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
}
