/*
 * Stands in for the API-level helpers (R8 synthetic, obfuscated names) that copied library code
 * calls; only selvavo.ActionHandler's library branch, which no job reaches, calls them. Written for
 * this project from those calls: the plainest bodies that type-check.
 */
package androidx.privacysandbox.ads.adservices.measurement;

import android.app.BroadcastOptions;

public final class c_2 {
    public static BroadcastOptions f(BroadcastOptions options) { return options; }
}
