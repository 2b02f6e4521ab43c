// Stand-in for Firebase Cloud Messaging's RemoteMessage, written for this project (no library code
// copied): a push as the extras of its intent; the data payload is every string extra but the
// transport's own keys ("from", "message_type", "collapse_key" and the "google." ones).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    public String getFrom() {
        return bundle.getString("from");
    }
}
