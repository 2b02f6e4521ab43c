// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** A query made by Database.createQuery from SQL++ text. */
final class SqlQuery extends AbstractQuery {
    private final String text;

    SqlQuery(Database database, String text) throws CouchbaseLiteException {
        super(new SqlParser(database, text).parse());
        this.text = text;
    }

    @Override
    public String toString() {
        return "SqlQuery{" + text + "}";
    }
}
