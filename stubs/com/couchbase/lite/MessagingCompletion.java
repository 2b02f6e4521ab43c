/*
 * Stands in for Couchbase Lite's message-endpoint completion callback, which only a copied library
 * branch of the app's R8-merged CallbackAdapter implements (no job reaches it). Written for this
 * project from that use: only the member it implements; no behaviour.
 */
package com.couchbase.lite;

public interface MessagingCompletion {
    void complete(boolean success, MessagingError error);
}
