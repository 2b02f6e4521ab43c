// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

/** Replicator options; made with replicatorConfigurationFactory.newConfig(...). */
public final class ReplicatorConfiguration {
    final Endpoint target;
    final Map<Collection, CollectionConfiguration> collections;
    final ReplicatorType type;
    final boolean continuous;
    final Authenticator authenticator;
    final Map<String, String> headers;
    final byte[] pinnedServerCertificate;
    /** Connection attempts before giving up; 0 = default (10 one-shot, unlimited continuous). */
    final int maxAttempts;
    /** Longest wait between attempts, seconds; 0 = default 300. */
    final int maxAttemptWaitTime;
    /** Seconds; the stand-in uses it as the read timeout of a request (at least 30). 0 = default 300. */
    final int heartbeat;

    ReplicatorConfiguration(Endpoint target, Map<Collection, CollectionConfiguration> collections, ReplicatorType type,
                            boolean continuous, Authenticator authenticator, Map<String, String> headers,
                            byte[] pinnedServerCertificate, int maxAttempts, int maxAttemptWaitTime, int heartbeat) {
        if (target == null) throw new IllegalArgumentException("target cannot be null");
        if (maxAttempts < 0 || maxAttemptWaitTime < 0 || heartbeat < 0) throw new IllegalArgumentException("negative setting");
        this.target = target;
        this.collections = collections == null ? new LinkedHashMap<>() : new LinkedHashMap<>(collections);
        this.type = type == null ? ReplicatorType.PUSH_AND_PULL : type;
        this.continuous = continuous;
        this.authenticator = authenticator;
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
        this.pinnedServerCertificate = pinnedServerCertificate;
        this.maxAttempts = maxAttempts;
        this.maxAttemptWaitTime = maxAttemptWaitTime;
        this.heartbeat = heartbeat;
    }
}
