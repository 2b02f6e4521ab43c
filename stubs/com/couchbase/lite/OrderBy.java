// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class OrderBy extends AbstractQuery {
    OrderBy(QueryPlan plan) {
        super(plan);
    }
}
