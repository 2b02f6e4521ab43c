// Stand-in for the Couchbase Lite Android API, written for this project (no library code copied).
// JSON values as plain Java objects: String, Long, Double, Boolean, null, ArrayList and
// LinkedHashMap; MISSING stands for an absent property in queries.
package com.couchbase.lite;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class JsonValues {
    static final Object MISSING = new Object() {
        @Override public String toString() { return "MISSING"; }
    };

    private JsonValues() { }

    static Object parse(String json) {
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            Object value = read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) throw new IllegalArgumentException("Trailing data after JSON value");
            return value;
        } catch (IOException | IllegalStateException e) {
            throw new IllegalArgumentException("Invalid JSON: " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(String json) {
        Object value = parse(json);
        if (!(value instanceof Map)) throw new IllegalArgumentException("JSON is not an object");
        return (Map<String, Object>) value;
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    map.put(key, read(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) list.add(read(reader));
                reader.endArray();
                return list;
            }
            case STRING: return reader.nextString();
            case NUMBER: return number(reader.nextString());
            case BOOLEAN: return reader.nextBoolean();
            case NULL: reader.nextNull(); return null;
            default: throw new IOException("Unexpected token " + reader.peek());
        }
    }

    static Object number(String text) {
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException ignored) {
                // too large for a long: falls through to double
            }
        }
        return Double.parseDouble(text);
    }

    static String toJson(Object value) {
        try {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonWriter(out);
            writer.setSerializeNulls(true);
            writer.setHtmlSafe(false);
            writer.setLenient(true);
            write(writer, value);
            writer.flush();
            return out.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(JsonWriter writer, Object value) throws IOException {
        if (value == null || value == MISSING) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() == MISSING) continue;
                writer.name(String.valueOf(e.getKey()));
                write(writer, e.getValue());
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List<?>) value) write(writer, item);
            writer.endArray();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else {
            writer.value(value.toString());
        }
    }

    /** Deep copy of an outside value into the canonical types; rejects types JSON cannot hold. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Long || value instanceof Double) return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float || value instanceof java.math.BigDecimal) return ((Number) value).doubleValue();
        if (value instanceof java.math.BigInteger) return ((Number) value).longValue();
        if (value instanceof Array) return normalize(((Array) value).items);
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Iterable<?>) value) list.add(normalize(item));
            return list;
        }
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) value) list.add(normalize(item));
            return list;
        }
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    /** Deep copy of a canonical value, so callers may change what they get back. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copy(item));
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return (Map<String, Object>) copy(map);
    }

    static boolean equal(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null || a == MISSING || b == MISSING) return false;
        if (a instanceof Number && b instanceof Number) return compareNumbers((Number) a, (Number) b) == 0;
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            if (ma.size() != mb.size()) return false;
            for (Map.Entry<?, ?> e : ma.entrySet()) {
                if (!mb.containsKey(e.getKey()) || !equal(e.getValue(), mb.get(e.getKey()))) return false;
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) return false;
            for (int i = 0; i < la.size(); i++) if (!equal(la.get(i), lb.get(i))) return false;
            return true;
        }
        return a.equals(b);
    }

    /** Collation order: MISSING < null < booleans < numbers < strings < arrays < objects. */
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 2: return Boolean.compare((Boolean) a, (Boolean) b);
            case 3: return compareNumbers((Number) a, (Number) b);
            case 4: return compareStrings((String) a, (String) b);
            case 5: {
                List<?> la = (List<?>) a;
                List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 6: {
                Map<?, ?> ma = (Map<?, ?>) a;
                Map<?, ?> mb = (Map<?, ?>) b;
                if (ma.size() != mb.size()) return Integer.compare(ma.size(), mb.size());
                TreeSet<String> keys = new TreeSet<>();
                for (Object k : ma.keySet()) keys.add((String) k);
                for (Object k : mb.keySet()) keys.add((String) k);
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String k = it.next();
                    Object va = ma.containsKey(k) ? ma.get(k) : MISSING;
                    Object vb = mb.containsKey(k) ? mb.get(k) : MISSING;
                    int c = compare(va, vb);
                    if (c != 0) return c;
                }
                return 0;
            }
            default: return 0;
        }
    }

    static int rank(Object v) {
        if (v == MISSING) return 0;
        if (v == null) return 1;
        if (v instanceof Boolean) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        return 6;
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Long && b instanceof Long) return Long.compare(a.longValue(), b.longValue());
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    /** Binary (code point) order, as the library's default collation. */
    private static int compareStrings(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            int ca = a.codePointAt(i);
            int cb = b.codePointAt(j);
            if (ca != cb) return Integer.compare(ca, cb);
            i += Character.charCount(ca);
            j += Character.charCount(cb);
        }
        return Integer.compare(a.length() - i, b.length() - j);
    }
}
