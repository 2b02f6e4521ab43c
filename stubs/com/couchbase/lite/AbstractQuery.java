// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** The part shared by SQL++ queries and the QueryBuilder steps: parameters and execution. */
public abstract class AbstractQuery implements Query {
    final QueryPlan plan;
    private Parameters parameters;

    AbstractQuery(QueryPlan plan) {
        this.plan = plan;
    }

    @Override
    public ResultSet execute() throws CouchbaseLiteException {
        Parameters p = getParameters();
        return new ResultSet(plan.run(p == null ? null : p.values()));
    }

    @Override
    public synchronized Parameters getParameters() {
        return parameters == null ? null : new Parameters(parameters);
    }

    /** Binds a copy of the values; $names with no value evaluate as MISSING. */
    @Override
    public synchronized void setParameters(Parameters parameters) {
        this.parameters = parameters == null ? null : new Parameters(parameters);
    }
}
