/*
 * Runs one of two unrelated background jobs, chosen by the constructor that built it. The first
 * job posts every stored key/value pair to the device key-value endpoint one at a time. It deletes
 * each pair from preferences only after its post succeeds, and it stops at the first failure with
 * a failed Result holding the error. The second job makes sure the measurement service is
 * connected and then hands it a bundle.
 */
package app.logging;

import android.content.SharedPreferences;
import android.os.Bundle;

import callbacks.KeyValueEncoder;
import measurement.MeasurementForwarder;
import com.bugfender.sdk.r1_2;
import com.google.android.gms.measurement.internal.zzr;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class KeyValueUploadTask implements Callable {
    /**
     * 0 selects the key/value upload and 1 the measurement forwarding; call() treats any value
     * other than 0 as the latter.
     */
    public final int mode;
    /**
     * The meaning of source, target and context depends on mode, and call() casts them back to the
     * types the matching constructor stored.
     */
    public final Object source;
    public final Object target;
    public final Object context;

    public KeyValueUploadTask(LogWriter uploader, KeyValueStore keyValueStore, DeviceInfo deviceInfo) {
        this.mode = 0;
        source = keyValueStore;
        target = uploader;
        context = deviceInfo;
    }

    public KeyValueUploadTask(MeasurementForwarder measurementForwarder, zzr zzr, Bundle bundle) {
        this.mode = 1;
        source = bundle;
        target = zzr;
        context = measurementForwarder;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                KeyMarker keyValueStore = (KeyMarker) this.source;
                HashMap entries = ((KeyValueStore) keyValueStore).getEntries(false);
                for (String next : (Set<String>) entries.keySet()) {
                    try {
                        LogWriter logWriter = (LogWriter) this.target;
                        DeviceInfo deviceInfo = (DeviceInfo) this.context;
                        String str = deviceInfo.apiKey;
                        String str2 = deviceInfo.deviceId;
                        Object obj = entries.get(next);
                        try {
                            logWriter.client.post(-1L, "device/keyvalue", KeyValueEncoder.encode(str, str2, new TaskFunction(next, obj, 0)));
                        } catch (r1_2 e) {
                            // A failed post is converted, reported through LogWriter and rethrown,
                            // so the outer catch ends the whole loop with a failed Result.
                            logWriter.logger.getClass();
                            com.bugfender.sdk.h q = AppUtils.toBugfenderException(e);
                            LogWriter.reportError(q);
                            throw q;
                        }
                        // Removal happens only after a successful post, so an unsent pair stays
                        // stored for a later run, while pairs sent before a failure stay removed.
                        SharedPreferences.Editor edit = ((KeyValueStore) keyValueStore).preferences.edit();
                        edit.remove(next);
                        edit.commit();
                    } catch (com.bugfender.sdk.h e2) {
                        return new Result(Boolean.FALSE, e2);
                    }
                }
                // Also returned when the store held no entries at all.
                return new Result(Boolean.TRUE);
            default:
                MeasurementForwarder measurementForwarder = (MeasurementForwarder) this.context;
                measurementForwarder.measurement.ensureConnected();
                return measurementForwarder.measurement.processBundle((Bundle) this.source, (zzr) this.target);
        }
    }
}
