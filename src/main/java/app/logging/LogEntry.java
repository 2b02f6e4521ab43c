/*
 * Mutable record of one log line's time, priority, message, origin and stack trace, with a Level
 * enum that maps LogLevel values to short codes.
 */
package app.logging;

import java.util.Date;

public final class LogEntry {
    public long timestampMillis;

    public int priority;
    public String message;
    public String tag;
    public int pid;
    public String processName;
    public String threadName;
    public String stackTrace;
    public String fileName;
    public Date date;

    /**
     * Each value equals the constant's ordinal, so getValue() and ordinal() agree.
     */
    public enum Level {
        D(0),
        W(1),
        E(2),
        T(3),
        I(4),
        F(5);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any LogLevel without its own case falls back to D; for example, Warning maps to W, whose
         * value is 1.
         */
        public static Level of(app.logging.LogLevel logLevel) {
            switch (logLevel) {
                case Debug:
                    return D;
                case Error:
                    return E;
                case Info:
                    return I;
                case Fatal:
                    return F;
                case Trace:
                    return T;
                case Warning:
                    return W;
                default:
                    return D;
            }
        }
    }
}
