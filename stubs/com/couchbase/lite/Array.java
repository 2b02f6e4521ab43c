// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

/** A JSON array value, as bound to query parameters. */
public class Array {
    final List<Object> items = new ArrayList<>();

    Array() { }
}
