// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class From extends AbstractQuery {
    From(QueryPlan plan) {
        super(plan);
    }

    public Where where(Expression expression) {
        QueryPlan p = plan.copy();
        p.where = expression;
        return new Where(p);
    }
}
