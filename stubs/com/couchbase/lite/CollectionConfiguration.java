// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

/** Per-collection replication options; made with collectionConfigurationFactory.newConfig(...). */
public final class CollectionConfiguration {
    final List<String> channels;
    final List<String> documentIDs;
    final ConflictResolver conflictResolver;

    CollectionConfiguration(List<String> channels, List<String> documentIDs, ConflictResolver conflictResolver) {
        this.channels = channels == null ? null : new ArrayList<>(channels);
        this.documentIDs = documentIDs == null ? null : new ArrayList<>(documentIDs);
        this.conflictResolver = conflictResolver;
    }
}
