// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Map;

/** A Sync Gateway session, sent as the cookie cookieName=sessionId (default name SyncGatewaySession). */
public final class SessionAuthenticator extends Authenticator {
    private final String sessionId;
    private final String cookieName;

    public SessionAuthenticator(String sessionId) {
        this(sessionId, null);
    }

    public SessionAuthenticator(String sessionId, String cookieName) {
        if (sessionId == null) throw new IllegalArgumentException("sessionId cannot be null");
        this.sessionId = sessionId;
        this.cookieName = cookieName == null ? "SyncGatewaySession" : cookieName;
    }

    @Override
    void addHeaders(Map<String, String> headers) {
        headers.put("Cookie", cookieName + "=" + sessionId);
    }
}
