/*
 * Stands in for the API-level helpers (R8 synthetic, obfuscated names) that copied library code
 * calls; only selvavo.ActionHandler's library branch, which no job reaches, calls them. Written for
 * this project from those calls: the plainest bodies that type-check.
 */
package androidx.privacysandbox.ads.adservices.measurement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class d_2 {
    public static void g(Context context, Intent intent, Bundle options) { context.sendBroadcast(intent); }
}
