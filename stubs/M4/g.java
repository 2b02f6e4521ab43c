/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package M4;

/** FirebaseRemoteConfigSettings as the copied code builds it: from a builder whose a is the
 *  minimum fetch interval in seconds. */
public class g {
    public final long a;

    public g(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public long a = com.google.firebase.remoteconfig.internal.c_2.i;
    }
}
