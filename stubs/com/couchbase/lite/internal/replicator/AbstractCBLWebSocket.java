/*
 * Stands in for Couchbase Lite internals that only copied library code calls (branches of the
 * app's R8-merged callback classes that no job reaches). Written for this project from those
 * calls: only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package com.couchbase.lite.internal.replicator;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class AbstractCBLWebSocket {
    public static Request a(AbstractCBLWebSocket socket, String credentials, Route route, Response response) {
        return null;
    }
}
