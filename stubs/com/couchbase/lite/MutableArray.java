// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class MutableArray extends Array {
    public MutableArray() { }

    public MutableArray addString(String value) {
        items.add(value);
        return this;
    }
}
