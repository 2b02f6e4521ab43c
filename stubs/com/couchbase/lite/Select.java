// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class Select extends AbstractQuery {
    Select(QueryPlan plan) {
        super(plan);
    }

    public From from(DataSource dataSource) {
        QueryPlan p = plan.copy();
        p.source = new Expression.Source(dataSource.collection, dataSource.collection.getName());
        return new From(p);
    }
}
