/*
 * Plain settings holder; both flags start false, and Limits and Quota each carry one integer
 * limit.
 */
package app.logging;

public final class LogConfig {

    public boolean enabled = false;
    public boolean verbose = false;
    public Limits settings;
    public Quota level;

    public static final class Limits {
        public int maxEntries;
    }

    public static final class Quota {
        public int maxBytes;
    }
}
