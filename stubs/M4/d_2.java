/*
 * Stands in for a Firebase Remote Config internal (obfuscated name) that the app's copied
 * Rx wrapper (app.config ConfigFetchEmitter, ConfigCompletionListener, MultiActionListener) calls.
 * Written for this project from those calls (no library code copied): settings, fetch and
 * activation complete at once over the stand-in FirebaseRemoteConfig's defaults.
 */
package M4;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import java.util.concurrent.Callable;

/** The callable that applies settings to a FirebaseRemoteConfig (setConfigSettingsAsync's body). */
public class d_2 implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final g settings;

    public d_2(FirebaseRemoteConfig remoteConfig, g settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(settings.a).build());
        return null;
    }
}
