// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The properties a value index covers (accepted by Collection.createIndex; queries scan anyway). */
public final class ValueIndexConfiguration {
    private final List<String> expressions;

    public ValueIndexConfiguration(String... expressions) {
        if (expressions == null || expressions.length == 0) throw new IllegalArgumentException("No index expressions");
        this.expressions = new ArrayList<>(Arrays.asList(expressions));
    }

    List<String> getExpressions() {
        return expressions;
    }
}
