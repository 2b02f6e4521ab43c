// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public class Ordering {
    final Expression expression;
    final boolean descending;

    Ordering(Expression expression, boolean descending) {
        this.expression = expression;
        this.descending = descending;
    }

    public static SortOrder property(String path) {
        return new SortOrder(Expression.property(path));
    }

    /** An ordering that is ascending unless told otherwise. */
    public static final class SortOrder extends Ordering {
        SortOrder(Expression expression) {
            super(expression, false);
        }

        public Ordering ascending() {
            return new Ordering(expression, false);
        }
    }
}
