// Stand-in for an internal event-interceptor interface of Google Analytics for Firebase that the app's
// code names zzde, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzde {
    void zzf(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
