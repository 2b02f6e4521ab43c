/*
 * Stands in for Couchbase Lite's message-endpoint error, which only a copied library branch of the
 * app's R8-merged CallbackAdapter names (no job reaches it). Written for this project from that use;
 * no behaviour.
 */
package com.couchbase.lite;

public class MessagingError {
}
