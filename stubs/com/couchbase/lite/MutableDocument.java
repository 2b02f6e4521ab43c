// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A document to save: a null id gets a random one. */
public final class MutableDocument extends Document {
    public MutableDocument(String id) {
        super(id == null ? UUID.randomUUID().toString() : id, new LinkedHashMap<>());
    }

    /** Copies data; values must be JSON-like (strings, numbers, booleans, null, maps, lists). */
    @SuppressWarnings("unchecked")
    public MutableDocument(String id, Map<String, Object> data) {
        super(id == null ? UUID.randomUUID().toString() : id,
                data == null ? new LinkedHashMap<>() : (Map<String, Object>) JsonValues.normalize(data));
    }

    /** Parses json, which must be a JSON object; null gives an empty document. */
    public MutableDocument(String id, String json) {
        super(id == null ? UUID.randomUUID().toString() : id,
                json == null ? new LinkedHashMap<>() : JsonValues.parseObject(json));
    }
}
