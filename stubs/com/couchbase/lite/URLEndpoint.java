// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.net.URI;

/**
 * A Sync Gateway database, ws://host:port/db or wss://host:port/db. The stand-in replicator talks
 * plain HTTP to it: ws becomes http and wss becomes https.
 */
public final class URLEndpoint implements Endpoint {
    final URI url;

    public URLEndpoint(URI url) {
        String scheme = url.getScheme();
        if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("Invalid scheme for URLEndpoint url (" + url + "). It must be either 'ws:' or 'wss:'.");
        }
        this.url = url;
    }

    /** The HTTP address of the database, without a trailing slash. */
    String httpUrl() {
        String s = url.toString();
        s = (url.getScheme().equalsIgnoreCase("wss") ? "https" : "http") + s.substring(url.getScheme().length());
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    @Override
    public String toString() {
        return "URLEndpoint{" + url + "}";
    }
}
