/*
 * Stands in for a library internal (obfuscated name) that only copied library code calls: branches
 * of the app's R8-merged callback classes that no job reaches (here app.handlers.TokenRefreshCallback's
 * Firebase Auth token-refresh and reCAPTCHA roles; Firebase Auth is not served). Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package J3;

import android.os.Handler;

/** Firebase Auth's token refresher: next refresh time (a), delay in seconds (b), handler and task. */
public class j_2 {
    public static final Logger f = new Logger();

    public volatile long a;
    public long b;
    public Handler d;
    public Runnable e;

    public static class Logger {
        public void c(String message, Object... args) { }
    }
}
