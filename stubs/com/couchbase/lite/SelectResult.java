// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** A result column: all() for the whole document, or one expression, optionally renamed. */
public class SelectResult {
    /** null for all(). */
    final Expression expression;
    final String alias;

    SelectResult(Expression expression, String alias) {
        this.expression = expression;
        this.alias = alias;
    }

    public static SelectResult all() {
        return new SelectResult(null, null);
    }

    public static As property(String path) {
        return new As(Expression.property(path));
    }

    public static As expression(Expression expression) {
        return new As(expression);
    }

    public static final class As extends SelectResult {
        As(Expression expression) {
            super(expression, null);
        }

        public SelectResult as(String alias) {
            return new SelectResult(expression, alias);
        }
    }
}
