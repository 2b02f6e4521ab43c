// Stand-in for the AWS Android SDK's AmazonS3Client, written for this project from the app's calls
// (no library code copied). Objects are stored through the stand-in server (stubs/server):
// PUT/GET/DELETE <base>/s3/<bucket>/<key>, the base URL being the system property
// handoff.server.url (default http://127.0.0.1:8765/). The transfer utility calls these.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AmazonS3Client {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final CognitoCachingCredentialsProvider credentials;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials) {
        this.credentials = credentials;
    }

    /** Stores the file's bytes under bucket/key; throws when the server refuses or cannot be reached. */
    public void putObject(String bucket, String key, File file) throws IOException {
        String type = file.getName().toLowerCase().endsWith(".png") ? "image/png"
                : file.getName().toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        Request request = new Request.Builder().url(objectUrl(bucket, key))
                .put(RequestBody.create(file, MediaType.get(type))).build();
        try (Response r = HTTP.newCall(request).execute()) {
            if (!r.isSuccessful()) throw new IOException("PUT " + bucket + "/" + key + " failed: " + r.code());
        }
    }

    /** The object's bytes, or null when there is no such object. */
    public byte[] getObject(String bucket, String key) throws IOException {
        Request request = new Request.Builder().url(objectUrl(bucket, key)).get().build();
        try (Response r = HTTP.newCall(request).execute()) {
            if (r.code() == 404) return null;
            if (!r.isSuccessful() || r.body() == null) throw new IOException("GET " + bucket + "/" + key + " failed: " + r.code());
            return r.body().bytes();
        }
    }

    public void deleteObject(String bucket, String key) throws IOException {
        Request request = new Request.Builder().url(objectUrl(bucket, key)).delete().build();
        try (Response r = HTTP.newCall(request).execute()) {
            if (!r.isSuccessful() && r.code() != 404) throw new IOException("DELETE " + bucket + "/" + key + " failed: " + r.code());
        }
    }

    static String objectUrl(String bucket, String key) {
        String base = System.getProperty("handoff.server.url", "http://127.0.0.1:8765/");
        if (!base.endsWith("/")) base += "/";
        StringBuilder sb = new StringBuilder(base).append("s3/").append(enc(bucket));
        for (String seg : key.split("/", -1)) sb.append('/').append(enc(seg));
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
