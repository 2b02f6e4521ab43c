// Stand-in for an internal helper of Firebase Authentication that the app's code names zzadv,
// written for this project from the app's calls (no library code copied). Only copied library
// branches that no job reaches (no browser to show a sign-in page) call zzb; it does nothing.
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;

public final class zzadv {
    private zzadv() {
    }

    public static void zzb(Context context, String applicationId) {
    }
}
