// Stand-in for Firebase Realtime Database's DatabaseReference, written for this project from the
// app's calls (no library code copied). setValue/updateChildren/removeValue send
// PUT/PATCH/DELETE <base>/rtdb/<path> with a JSON body (Gson) to the stand-in server and return a
// play-services Task that completes when the server has answered. push() makes a new
// time-ordered key on the client, as the app reads the key before it writes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DatabaseReference {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static int pushCounter;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        if (path == null) return "";
        StringBuilder out = new StringBuilder();
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(seg);
        }
        return out.toString();
    }

    public DatabaseReference child(String pathString) {
        String sub = normalize(pathString);
        if (sub.isEmpty()) return this;
        return new DatabaseReference(database, path.isEmpty() ? sub : path + "/" + sub);
    }

    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /** The last segment of the path, or null at the root. */
    public String getKey() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) return null;
        int slash = path.lastIndexOf('/');
        return new DatabaseReference(database, slash < 0 ? "" : path.substring(0, slash));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, "");
    }

    /** Nothing is cached on the client here, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public Task<Void> setValue(Object value) {
        return send("PUT", GSON.toJson(value));
    }

    /** The priority is not kept by the stand-in server; the value is written as with setValue. */
    public Task<Void> setValue(Object value, Object priority) {
        return setValue(value);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return send("PATCH", GSON.toJson(update));
    }

    public Task<Void> removeValue() {
        return send("DELETE", null);
    }

    @Override
    public String toString() {
        return url();
    }

    private String url() {
        String base = System.getProperty("handoff.server.url", "http://127.0.0.1:8765/");
        if (!base.endsWith("/")) base += "/";
        StringBuilder sb = new StringBuilder(base).append("rtdb");
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            try {
                sb.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private Task<Void> send(String method, String json) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String target = url();
        RequestBody body = json == null ? null : RequestBody.create(json, JSON);
        Request request = new Request.Builder().url(target).method(method, body).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                source.setException(new DatabaseException(method + " " + target + " failed: " + e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        String answer = r.body() == null ? "" : r.body().string();
                        source.setException(new DatabaseException(method + " " + target + " failed: " + r.code() + " " + answer));
                    } else {
                        source.setResult(null);
                    }
                }
            }
        });
        return source.getTask();
    }

    /** A 20-character key: 8 characters of time, then 12 that count up within one millisecond. */
    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        char[] time = new char[8];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (now != lastPushTime) {
            lastPushTime = now;
            pushCounter = RANDOM.nextInt(1 << 20);
        } else {
            pushCounter++;
        }
        StringBuilder key = new StringBuilder(20).append(time);
        long rest = ((long) RANDOM.nextInt(1 << 24) << 36) | ((long) RANDOM.nextInt(1 << 16) << 20) | pushCounter;
        char[] tail = new char[12];
        for (int i = 11; i >= 0; i--) {
            tail[i] = PUSH_CHARS.charAt((int) (rest & 63));
            rest >>>= 6;
        }
        return key.append(tail).toString();
    }
}
