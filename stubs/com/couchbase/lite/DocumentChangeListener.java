// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// Only a copied library branch (AttachmentMenuHandler.get) names it; nothing calls it here.
package com.couchbase.lite;

public interface DocumentChangeListener {
    void changed(DocumentChange change);
}
