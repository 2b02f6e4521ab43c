/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Sync Gateway part: documents with a sequence number each and the channels they are in (the
 * document's own "channels" array). A change feed lists the latest revision of each document in
 * the asked channels with seq > since.
 */
final class SyncDocs {

    static final class Entry {
        final long seq;
        final String id;
        final boolean deleted;
        final JsonObject doc;
        final Set<String> channels;

        Entry(long seq, String id, boolean deleted, JsonObject doc, Set<String> channels) {
            this.seq = seq;
            this.id = id;
            this.deleted = deleted;
            this.doc = doc;
            this.channels = channels;
        }
    }

    private final String database;
    private final Map<String, Entry> byId = new LinkedHashMap<>();
    private long lastSeq;

    SyncDocs(String database) {
        this.database = database;
    }

    String database() {
        return database;
    }

    /** Stores a document (a new revision if the id exists); its channels are its "channels" array. */
    synchronized long put(String id, JsonObject doc) {
        Set<String> channels = new LinkedHashSet<>();
        JsonElement c = doc.get("channels");
        if (c != null && c.isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray()) channels.add(e.getAsString());
        }
        Entry e = new Entry(++lastSeq, id, false, doc.deepCopy(), channels);
        byId.remove(id);
        byId.put(id, e);
        return e.seq;
    }

    /** Marks a document deleted (a tombstone in the same channels). */
    synchronized boolean delete(String id) {
        Entry old = byId.remove(id);
        if (old == null || old.deleted) {
            if (old != null) byId.put(id, old);
            return false;
        }
        byId.put(id, new Entry(++lastSeq, id, true, new JsonObject(), old.channels));
        return true;
    }

    synchronized JsonObject get(String id) {
        Entry e = byId.get(id);
        return e == null || e.deleted ? null : e.doc.deepCopy();
    }

    synchronized long lastSeq() {
        return lastSeq;
    }

    synchronized int size() {
        return byId.size();
    }

    /** The _changes answer for documents in any of channels with seq > since, in seq order. */
    synchronized JsonObject changes(long since, Set<String> channels) {
        List<Entry> hits = new ArrayList<>();
        for (Entry e : byId.values()) {
            if (e.seq <= since) continue;
            for (String ch : e.channels) {
                if (channels.contains(ch)) {
                    hits.add(e);
                    break;
                }
            }
        }
        hits.sort((a, b) -> Long.compare(a.seq, b.seq));
        JsonArray results = new JsonArray();
        for (Entry e : hits) {
            JsonObject r = new JsonObject();
            r.addProperty("seq", e.seq);
            r.addProperty("id", e.id);
            r.addProperty("deleted", e.deleted);
            r.add("doc", e.doc.deepCopy());
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("last_seq", Math.max(since, lastSeq));
        return out;
    }
}
