// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values for a query's $name placeholders. */
public final class Parameters {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Parameters() { }

    Parameters(Parameters other) {
        values.putAll(other.values);
    }

    public Parameters setString(String name, String value) {
        values.put(name, value);
        return this;
    }

    public Parameters setArray(String name, Array value) {
        values.put(name, value == null ? null : JsonValues.normalize(value.items));
        return this;
    }

    Map<String, Object> values() {
        return values;
    }
}
