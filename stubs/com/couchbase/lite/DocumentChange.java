// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

/** A change to one document of a collection (DocumentChangeListener's argument). */
public final class DocumentChange {
    private final Collection collection;
    private final String documentID;

    public DocumentChange(Collection collection, String documentID) {
        this.collection = collection;
        this.documentID = documentID;
    }

    public Collection getCollection() {
        return collection;
    }

    public String getDocumentID() {
        return documentID;
    }
}
