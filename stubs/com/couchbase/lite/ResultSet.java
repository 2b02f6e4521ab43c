// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

/** The rows of one execution, read once: next() one by one or allResults() for the rest. */
public final class ResultSet {
    private final List<Result> results;
    private int position;

    ResultSet(List<Result> results) {
        this.results = results;
    }

    /** The next row, or null after the last. */
    public synchronized Result next() {
        return position < results.size() ? results.get(position++) : null;
    }

    /** The rows not yet read by next(). */
    public synchronized List<Result> allResults() {
        List<Result> rest = new ArrayList<>(results.subList(position, results.size()));
        position = results.size();
        return rest;
    }
}
