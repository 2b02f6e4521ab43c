/*
 * Returns a device id kept in shared preferences, creating and storing a random UUID on the first
 * call so that later calls read back the same value.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdProvider implements ChecklistDetailAdapter {
    public final Context context;
    public final MemoryStatsHolder settings;
    public final SharedPreferences preferences;

    public DeviceIdProvider(Context context, MemoryStatsHolder settings, SharedPreferences preferences) {
        // Only the context is checked; preferences must also be non-null because
        // getOrCreateDeviceId reads from it.
        MiscUtils.requireNonNull(context, "Context must be not null");
        this.context = context;
        this.preferences = preferences;
        this.settings = settings;
    }

    public String getOrCreateDeviceId() {
        String uuid = preferences.getString("bg_device_id", null);

        if (uuid == null) {
            uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("bg_device_id", uuid);
            // commit writes synchronously, so the new id is stored before it is returned; its
            // boolean result is ignored.
            editor.commit();
        }
        return uuid;
    }
}
