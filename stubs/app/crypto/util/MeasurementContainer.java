/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package app.crypto.util;

/** Analytics measurement's container and its logger (app.logging.DataProcessor's interceptEvent). */
public class MeasurementContainer {
    public final Logger logger = new Logger();

    public static void checkInitialized(Object component) {
    }

    public static class Logger {
        public final LogLevel warning = new LogLevel();
    }

    public static class LogLevel {
        public void log(Object value, String message) {
        }
    }
}
