// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Arrays;

public final class ArrayFunction {
    private ArrayFunction() { }

    /** True when the array holds the value; MISSING or NULL when either is. */
    public static Expression contains(Expression array, Expression value) {
        try {
            return new Expression.Call("ARRAY_CONTAINS", Arrays.asList(array, value));
        } catch (CouchbaseLiteException e) {
            throw new IllegalStateException(e);
        }
    }
}
