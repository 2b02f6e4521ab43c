// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** Builds a query step by step: select(...).from(...).where(...).orderBy(...). */
public final class QueryBuilder {
    private QueryBuilder() { }

    public static Select select(SelectResult... results) {
        return new Select(plan(false, results));
    }

    public static Select selectDistinct(SelectResult... results) {
        return new Select(plan(true, results));
    }

    private static QueryPlan plan(boolean distinct, SelectResult... results) {
        QueryPlan plan = new QueryPlan();
        plan.distinct = distinct;
        for (SelectResult r : results) plan.columns.add(new QueryPlan.Column(r.expression, r.alias, r.expression == null));
        return plan;
    }
}
