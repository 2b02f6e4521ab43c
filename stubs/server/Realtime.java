/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Realtime Database part: one JSON tree in memory, addressed by slash paths. Setting null
 * removes a value, and emptied parents are pruned as in Firebase. POST adds a child under a
 * generated, time-ordered key.
 */
final class Realtime {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private final SecureRandom random = new SecureRandom();
    private JsonObject root = new JsonObject();
    private long lastPushTime;
    private final int[] lastRandom = new int[12];

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            out.add(Call.decode(s));
        }
        if (!out.isEmpty()) {
            String last = out.get(out.size() - 1);
            if (last.endsWith(".json")) {
                last = last.substring(0, last.length() - 5);
                if (last.isEmpty()) out.remove(out.size() - 1); else out.set(out.size() - 1, last);
            }
        }
        return out;
    }

    synchronized JsonElement get(List<String> path) {
        JsonElement cur = root;
        for (String s : path) {
            if (!cur.isJsonObject()) return JsonNull.INSTANCE;
            cur = cur.getAsJsonObject().get(s);
            if (cur == null) return JsonNull.INSTANCE;
        }
        return cur.deepCopy();
    }

    synchronized void set(List<String> path, JsonElement value) {
        boolean remove = value == null || value.isJsonNull();
        if (path.isEmpty()) {
            root = remove || !value.isJsonObject() ? new JsonObject() : value.getAsJsonObject().deepCopy();
            return;
        }
        JsonObject cur = root;
        List<JsonObject> parents = new ArrayList<>();
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(cur);
            JsonElement next = cur.get(path.get(i));
            if (next == null || !next.isJsonObject()) {
                if (remove) return;
                next = new JsonObject();
                cur.add(path.get(i), next);
            }
            cur = next.getAsJsonObject();
        }
        String leaf = path.get(path.size() - 1);
        if (remove) {
            cur.remove(leaf);
            for (int i = parents.size() - 1; i >= 0 && cur.size() == 0; i--) {
                parents.get(i).remove(path.get(i));
                cur = parents.get(i);
            }
        } else {
            cur.add(leaf, value.deepCopy());
        }
    }

    /** PATCH: each key of the object (itself possibly a slash path) is set under path. */
    synchronized void update(List<String> path, JsonObject children) {
        for (Map.Entry<String, JsonElement> e : children.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(segments(e.getKey()));
            set(p, e.getValue());
        }
    }

    /** POST: stores value under a new child key of path and returns the key. */
    synchronized String push(List<String> path, JsonElement value) {
        String key = pushKey();
        List<String> p = new ArrayList<>(path);
        p.add(key);
        set(p, value);
        return key;
    }

    /** A 20-character key: 8 from the time in ms, 12 random (incremented within the same ms). */
    private String pushKey() {
        long now = System.currentTimeMillis();
        boolean same = now == lastPushTime;
        lastPushTime = now;
        char[] ts = new char[8];
        for (int i = 7; i >= 0; i--) {
            ts[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!same) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        StringBuilder sb = new StringBuilder(new String(ts));
        for (int r : lastRandom) sb.append(PUSH_CHARS.charAt(r));
        return sb.toString();
    }
}
