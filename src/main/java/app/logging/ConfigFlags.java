/*
 * Immutable logging settings: a maximum level plus an enabled switch and a file-logging switch.
 */
package app.logging;

public final class ConfigFlags {
    /**
     * Fallback settings with both switches off and maxLevel 0.
     */
    public static final ConfigFlags DEFAULT = new ConfigFlags(0, /*enabled=*/false, /*logToFile=*/false);

    public final boolean enabled;
    public final boolean logToFile;
    public final int maxLevel;

    public ConfigFlags(int maxLevel, boolean enabled, boolean logToFile) {
        super();
        this.enabled = enabled;
        this.logToFile = logToFile;
        this.maxLevel = maxLevel;
    }
}
