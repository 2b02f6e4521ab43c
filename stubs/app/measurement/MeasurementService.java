/*
 * Stands in for a library internal under the name the app's copied code gives it (Firebase
 * Analytics' deferred deep link, datatransport's runtime component); only selvavo.ActionHandler's
 * library branches, which no job reaches, call it. Written for this project from those calls:
 * only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;

public class MeasurementService {
    public Preferences preferences;
    public Logger logger;
    public ServiceHolder serviceHolder;
    public Context context;
    public Analytics analytics;

    public static void requireInitialized(Object component) { }

    public static void requireLogger(Object logger) { }

    public static class Preferences {
        public final Flag deepLinkFetched = new Flag();
    }

    public static class Flag {
        public void set(boolean value) { }
    }

    public static class Logger {
        public final Level verbose = new Level();
        public final Level error = new Level();
        public final Level warning = new Level();
    }

    public static class Level {
        public void log(Object... values) { }
    }

    public static class ServiceHolder {
        public Object service;
    }

    public static class Analytics {
        public void logEvent(String origin, String name, Bundle params) { }
    }
}
