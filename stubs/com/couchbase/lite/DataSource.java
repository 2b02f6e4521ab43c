// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** The FROM of a QueryBuilder query; its rows go by the collection's name. */
public class DataSource {
    final Collection collection;

    DataSource(Collection collection) {
        this.collection = collection;
    }

    public static DataSource collection(Collection collection) {
        return new DataSource(collection);
    }
}
