// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Arrays;

public final class Where extends AbstractQuery {
    Where(QueryPlan plan) {
        super(plan);
    }

    public OrderBy orderBy(Ordering... orderings) {
        QueryPlan p = plan.copy();
        for (Ordering o : Arrays.asList(orderings)) p.orderBy.add(new QueryPlan.Order(o.expression, o.descending));
        return new OrderBy(p);
    }
}
