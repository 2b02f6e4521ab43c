/*
 * Stands in for a library internal (renamed) that only copied library code calls: branches of
 * app.util2.ConfigCallbacks (Crashlytics' rollout-config reader and Couchbase Lite's fleece
 * handles) that no job reaches. Written for this project from those calls: only the members they
 * call, with the plainest bodies that type-check.
 */
package app.util2;

import android.util.JsonReader;
import java.io.IOException;

public interface ConfigListener {
    Object readRolloutConfig(JsonReader reader) throws IOException;
}
