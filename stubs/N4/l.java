/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package N4;

/** A config value (FirebaseRemoteConfigValue): its string and its source (0 static, 1 default,
 *  2 remote). */
public class l {
    public final String a;
    public final int b;

    public l(String value, int source) {
        this.a = value;
        this.b = source;
    }

    public String asString() {
        return a;
    }

    public int getSource() {
        return b;
    }
}
