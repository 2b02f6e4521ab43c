// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

public final class Meta {
    /** The document id; as an unaliased result column it is named "id". */
    public static final Expression id = new Expression.MetaId(null);

    private Meta() { }
}
