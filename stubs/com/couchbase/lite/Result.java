// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One query row. SELECT * (SelectResult.all()) gives one column named after the source's alias,
 * or its keyspace name (the FROM name, "_default" for QueryBuilder), holding the document; other
 * columns are named by AS, the last property-path component, "id" for meta().id, else $1, $2...
 */
public final class Result {
    private final List<String> names;
    private final List<Object> values;

    Result(List<String> names, List<Object> values) {
        this.names = names;
        this.values = values;
    }

    /** Column name to value; MISSING columns are left out, NULL ones are kept as null. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) {
            Object v = values.get(i);
            if (v != JsonValues.MISSING) map.put(names.get(i), JsonValues.copy(v));
        }
        return map;
    }

    @Override
    public String toString() {
        return "Result" + JsonValues.toJson(toMap());
    }
}
