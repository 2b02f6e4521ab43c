/*
 * Stands in for Couchbase Lite internals that only copied library code calls (branches of the
 * app's R8-merged callback classes that no job reaches). Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package com.couchbase.lite.internal.core;

import com.couchbase.lite.internal.sockets.CloseStatus;

public class C4Socket {
    public static void B(C4Socket socket, long value, Long handle) { }

    public static void e(C4Socket socket, CloseStatus status, Long handle) { }
}
