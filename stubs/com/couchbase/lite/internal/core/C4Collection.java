/*
 * Stands in for Couchbase Lite internals that only copied library code calls (branches of the
 * app's R8-merged callback classes that no job reaches). Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package com.couchbase.lite.internal.core;

public class C4Collection {
    public interface NativeImpl {
        long nGetDocumentCount(long handle);
    }

    public static void e(C4Collection collection, Long handle) { }

    public static void A(C4Collection collection, String name, Long handle) { }

    public static void B(C4Collection collection, String name, Long handle) { }

    public static Object c(String scope, Runnable task, Long handle) { return null; }
}
