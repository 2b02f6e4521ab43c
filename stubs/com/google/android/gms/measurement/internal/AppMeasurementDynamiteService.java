// Stand-in for Google Analytics for Firebase's AppMeasurementDynamiteService, written for this project from the app's calls (no library code
// copied). Only copied library branches that no job reaches use it, so its members have the
// plainest bodies that type-check.
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppMeasurementDynamiteService extends Service {
    /** The measurement container; there is none here. */
    public app.crypto.util.MeasurementContainer a;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
