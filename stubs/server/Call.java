/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: method, normalised path, query, body, and the ways to answer it. */
final class Call {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final HttpExchange exchange;
    final String method;
    /** The decoded path with runs of '/' collapsed, e.g. "//files/download/v3" gives "/files/download/v3". */
    final String path;
    final Map<String, String> query;
    private byte[] body;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        java.net.URI uri = exchange.getRequestURI();
        String raw = uri.getRawPath();
        // A request line like "GET //files/download/v3" (a base URL ending in '/' joined with a
        // path starting with '/') parses as an authority "files"; put it back into the path.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            raw = "/" + uri.getRawAuthority() + (raw == null ? "" : raw);
        }
        if (raw == null || raw.isEmpty()) raw = "/";
        this.path = raw.replaceAll("/{2,}", "/");
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The query parameter, or null when absent, empty or the text "null" (how the app sends a null Int). */
    String param(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }
        return body;
    }

    String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** The body as JSON; an empty body reads as JSON null. */
    JsonElement json() throws IOException {
        String text = bodyText().trim();
        if (text.isEmpty()) return com.google.gson.JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new HttpError(400, "Body is not valid JSON");
        }
    }

    /** The body as a JSON object; anything else is a 400. */
    JsonObject jsonObject() throws IOException {
        JsonElement e = json();
        if (!e.isJsonObject()) throw new HttpError(400, "A JSON object body is required");
        return e.getAsJsonObject();
    }

    void send(int code, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = bytes == null || method.equals("HEAD") || code == 204 || code == 304;
        exchange.sendResponseHeaders(code, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    void sendJson(int code, Object value) throws IOException {
        String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        send(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void sendText(int code, String contentType, String text) throws IOException {
        send(code, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's ResponseData shape: {"status":"success","data":...}. */
    void sendData(Object data) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        out.put("data", data);
        sendJson(200, out);
    }

    /** The app's ErrorResponse shape: {"status":"error","message":...}. */
    void sendError(int code, String message) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "error");
        out.put("message", message);
        sendJson(code, out);
    }
}
