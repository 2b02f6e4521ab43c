// Stand-in for an internal type of Firebase Remote Config that the app's code names d_2 (its
// real-time update client), written for this project from the app's calls (no library code
// copied). Only a copied library branch that no job reaches (PairHolder.then) uses it, so its
// members have the plainest bodies that type-check: there is no real-time connection here.
package com.google.firebase.remoteconfig.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class d_2 {
    /** What k(connection) returns: a reader of the update stream; c() starts reading. */
    public static class Listener {
        public void c() {
        }
    }

    public int c;
    public final e_2 o = new e_2();
    private boolean inProgress;
    private Date retryAfter;

    public static void b(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    /** Whether an HTTP status is worth retrying. */
    public static boolean d(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    public static String f(InputStream in) {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }

    public void g(Exception error) {
    }

    public void h() {
    }

    public void i(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public Listener k(HttpURLConnection connection) {
        return new Listener();
    }

    public void l(Date retryAfter) {
        this.retryAfter = retryAfter;
    }
}
