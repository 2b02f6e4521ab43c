// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
package com.couchbase.lite;

import java.util.Map;

/** A stored document: an id and a JSON object. */
public class Document {
    private final String id;
    /** Never changed in place: a Document read from the store shares the stored map. */
    final Map<String, Object> body;

    Document(String id, Map<String, Object> body) {
        this.id = id;
        this.body = body;
    }

    public String getId() {
        return id;
    }

    /** A new mutable copy of the content, with ArrayList arrays and LinkedHashMap objects. */
    public Map<String, Object> toMap() {
        return JsonValues.copyMap(body);
    }

    public String toJSON() {
        return JsonValues.toJson(body);
    }

    Map<String, Object> content() {
        return body;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + id + "}";
    }
}
